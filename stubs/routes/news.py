"""News channels, articles and their comments."""
import time

from server import DATA, Fail, route, page

NEWS = DATA['news']


def member(userno):
    return next((m for m in DATA['member']['members'] if m['UserNo'] == userno), None)


@route('app/news_category')
def news_category(p, **_):
    cats = NEWS['categories']
    if p.get('pid', '') != '':
        cats = [c for c in cats if str(c['pid']) == p['pid']]
    if p.get('ispic', '') != '':
        cats = [c for c in cats if str(c['ispic']) == p['ispic']]
    return [{'id': c['id'], 'title': c['title']} for c in cats]


def article(newsid):
    return next((n for n in NEWS['news'] if str(n['id']) == str(newsid)), None)


def comments_of(newsid, type_):
    return [c for c in NEWS['comments'] if c['newsid'] == str(newsid) and c['type'] == type_]


@route('app/news_detailupdate')
def news_detail(p, **_):
    n = article(p.get('newsid'))
    if n is None:
        return ''  # nothing under that id: an empty Value
    uid = p.get('uid', '')
    fav = any(f['userno'] == uid and f['no'] == str(n['id']) and f['type'] == '1' for f in NEWS['favourites'])
    return {'id': n['id'], 'content': n['content'], 'title': n['title'], 'newssource': n['newssource'],
            'add_timeshow': n['add_timeshow'], 'isCollection': 1 if fav else 0, 'keywords': n['keywords'],
            'shareUrl': n['shareUrl'], 'zhaiyao': n['zhaiyao'], 'comment_count': str(len(comments_of(n['id'], '1')))}


@route('app/news_commentVersionTwo')
def news_comment(p, **_):
    rows = sorted(comments_of(p.get('newsid'), '1'), key=lambda c: -c['id'])
    part, last = page(rows, p)
    dlist = []
    for c in part:
        m = member(c['userno']) or {}
        dlist.append({'id': c['id'], 'content': c['content'], 'add_timeShow': c['add_timeShow'],
                      'user_name': m.get('NickName', ''), 'head_url': m.get('Head', ''), 'praise': c['praise'],
                      'ispraise': 1 if p.get('userno') in c.get('praisedBy', []) else 0})
    return {'PageInfo': {'IsLast': int(last), 'DList': dlist}}


@route('app/comment_submit')
def comment_submit(p, **_):
    if member(p.get('uid', '')) is None:
        raise Fail('请先登录', '401')
    content = p.get('contents', '').strip()
    if not content:
        raise Fail('评论内容不能为空', '400')
    if p.get('type') == '1' and article(p.get('id')) is None:
        raise Fail('新闻不存在', '404')
    cid = max([c['id'] for c in NEWS['comments']] + [0]) + 1
    NEWS['comments'].append({'id': cid, 'newsid': p.get('id', ''), 'type': p.get('type', ''), 'userno': p['uid'],
                             'content': content, 'add_timeShow': int(time.time() * 1000), 'praise': 0})
    return str(cid)
