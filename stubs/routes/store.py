"""Local services: orders and activities."""
from server import DATA, route, page

STORE = DATA['store']
STATE_TEXT = {0: '审核中', 1: '报名成功', 2: '名额已满', 5: '我要报名'}


@route('store/FW_OrderList')
def order_list(p, **_):
    rows = [o for o in STORE['orders'] if o['UserNo'] == p.get('userno') and str(o['State']) == p.get('state')]
    rows.sort(key=lambda o: -o['OrderId'])
    part, last = page(rows, p)
    width = int(p.get('width') or 0)
    keys = ('OrderId', 'StoreNo', 'StoreName', 'F_PicPath', 'OrderTimeStr')
    dlist = [dict({k: o[k] for k in keys}, Width=width, Height=width * 2 // 3) for o in part]
    no = max(int(p.get('pageno') or 1), 1)
    return {'PageInfo': {'IsFirst': int(no == 1), 'IsLast': int(last), 'PageNo': no, 'PageSize': 10, 'DList': dlist}}


@route('store/FW_ActivityByNo')
def activity_by_no(p, **_):
    a = next((a for a in STORE['activities'] if a['ActivityNo'] == p.get('activityNo')), None)
    if a is None:
        return ''  # nothing under that number: an empty Value
    regs = [r for r in STORE['registrations'] if r['ActivityNo'] == a['ActivityNo']]
    mine = next((r for r in regs if r['UserNo'] == p.get('userno')), None)
    full = len(regs) >= int(a['ActivityNum'])
    state = mine['State'] if mine else (2 if full else 5)
    return dict(a, RegisterNum=len(regs), State=state, StateStr=STATE_TEXT[state],
                IsCanYu=0 if (full and not mine) else 1)
