"""The shop (api.shop.example and the goods readers): goods, their details and the filter groups."""
import json

from server import DATA, Fail, route, page

SHOP = DATA['shop']
IMG = 'http://api.paper.example:41001/img/'


def market(mid):
    return next(m for m in SHOP['markets'] if m['ID'] == mid)


def value_of(g, field):
    """The goods' value for a filter field (gType, type, marketId or tradeArea)."""
    return {'marketId': g['MarketID'], 'tradeArea': market(g['MarketID'])['TradeArea']}.get(field, g.get(field))


@route('app/GetGoodsList')
def goods_list(p, **_):
    # DirectPurchase reads Value as a nested object (getJSONObject), not as JSON text.
    rows = SHOP['goods']
    word = p.get('keywords', '').strip()
    if word:
        rows = [g for g in rows if word in g['GoodsName'] + g['DiscountInfo'] + market(g['MarketID'])['Name']]
    for grp in SHOP['groups']:
        if p.get(grp['Field']):
            rows = [g for g in rows if value_of(g, grp['Field']) == p[grp['Field']]]
    part, last = page(rows, p, 5)
    width = int(p.get('width') or 0)
    dlist = [{'GID': g['GID'], 'GoodsInfo': g['GoodsName'], 'DiscountInfo': g['DiscountInfo'],
              'F_PicPath': IMG + 'goods%d.png' % g['GID'], 'SuperMarket': market(g['MarketID'])['Name'],
              'PicWidth': width, 'PicHeight': width * (3 + g['GID'] % 3) // 4} for g in part]
    no = max(int(p.get('pageno') or 1), 1)
    body = {'Code': '200', 'Message': 'ok', 'Value': {'PageInfo': {'IsFirst': int(no == 1), 'IsLast': int(last),
                                                                   'PageNo': no, 'DList': dlist}}}
    return ('raw', 'application/json; charset=utf-8', json.dumps(body, ensure_ascii=False).encode('utf-8'))


@route('app/GetDetailGoods')
def goods_detail(p, **_):
    g = next((g for g in SHOP['goods'] if str(g['GID']) == p.get('gid')), None)
    if g is None:
        raise Fail('商品不存在', '404')
    m = market(g['MarketID'])
    return {'GoodsName': g['GoodsName'], 'Favour': g['Favour'], 'ValidDate': g['ValidDate'], 'Describe': g['Describe'],
            'SuperMarketName': m['Name'], 'Address': m['Address']}


@route('app/GetAllCategoryInfo')
def categories(p, **_):
    def count(field, value):
        return len([g for g in SHOP['goods'] if value_of(g, field) == value])
    out = []
    for grp in SHOP['groups']:
        kinds = grp['Kinds']
        if p.get('sorttype') == '1':  # most goods first
            kinds = sorted(kinds, key=lambda k: -count(grp['Field'], k['KindValue']))
        out.append({'Key': grp['Key'], 'Value': kinds})
    return out
