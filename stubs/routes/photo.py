"""Picture sets (tab 2) and reader posts (tab 3): categories, sets, a set's pictures, recommendations,
the posts grid, a post, its comments, a member's own posts, delete, and the post upload.

Comments kept with the others in DATA['news']['comments']: a set's under type "1" and a post's under
type "3", newsid the set's or post's ID (comment_submit finds them through the news module's FIND).
A post's likes are DATA['news']['likes'] of type "3"; favourites are DATA['member']['favourites']
(type "2" with the set's NewsNo, type "3" with the post's ShootingNo).
"""
import json
import sys
import time

from server import DATA, Fail, route, page, keep, size

PHOTO = DATA['photo']
NEWS = DATA['news']
LIKES = NEWS.setdefault('likes', [])
FIND = sys.modules['routes_news'].__dict__.setdefault('FIND', {})  # finders by item type, for comments and favourites


def member(userno):
    return next((m for m in DATA['member']['members'] if m['UserNo'] == userno), None)


def now():
    return int(time.time() * 1000)


def favourite(uid, no, type_):
    return int(any(f['userno'] == uid and f['no'] == no and f['type'] == type_
                   for f in DATA['member'].get('favourites', [])))


def comments_of(id_, type_):
    return sorted((c for c in NEWS['comments'] if c['newsid'] == str(id_) and c['type'] == type_), key=lambda c: -c['id'])


def likes_of(post):
    return sum(1 for l in LIKES if l['type'] == '3' and l['id'] == str(post['ID']))


# ---- picture sets ----

def atlas(id_):
    return next((s for s in PHOTO['sets'] if str(s['ID']) == str(id_)), None)


def found(x):
    return x and {'id': x['ID'], 'title': x['Title']}


FIND['2'] = lambda key: found(next((s for s in PHOTO['sets'] if str(key) in (str(s['ID']), s['NewsNo'])), None))


def scaled(pic, width):
    """A picture at the width the screen asks for (its own size when none is given)."""
    w = int(width or 0) or pic['Width']
    return w, pic['Height'] * w // pic['Width']


def cover(s, width, views=False):
    w, h = scaled(s['pics'][0], width)
    c = {'PicPath': s['pics'][0]['PicPath'], 'Width': str(w), 'Height': str(h)}
    if views:
        c['ViewCount'] = s['ViewCount']
    return c


@route('app/PicCategory_List')
def pic_category(p, **_):
    return [{'ID': c['ID'], 'Title': c['Title']} for c in PHOTO['categories']]


@route('app/NewsAtlas_List')
def atlas_list(p, **_):
    rows = sorted((s for s in PHOTO['sets'] if str(s['cid']) == p.get('cid', '')), key=lambda s: -s['time'])
    part, _last = page(rows, p)
    # one cover picture a set: the reader adds a set once for each cover picture it is given
    return [{'ID': str(s['ID']), 'Title': s['Title'], 'NewsNo': s['NewsNo'],
             'CoverPics': [cover(s, p.get('width'), True)]} for s in part]


@route('app/NewsAtlasPicDetailupdate')
def atlas_detail(p, **_):
    s = atlas(p.get('articleId'))
    if s is None:
        raise Fail('图集不存在', '404')
    s['ViewCount'] += 1
    uid = p.get('uid', '')
    carrier = next((n for n in NEWS['news'] if str(n.get('relateids', '')) == str(s['ID'])), None)
    if member(uid) and carrier:  # reading history, one entry an article, as the news paths keep it
        history = DATA['member'].setdefault('history', [])
        history[:] = [h for h in history if not (h['userno'] == uid and h['newsid'] == str(carrier['id']))]
        history.append({'userno': uid, 'newsid': str(carrier['id']), 'time': now()})
    fav, count = favourite(uid, s['NewsNo'], '2'), str(len(comments_of(s['ID'], '1')))
    out = []
    for pic in s['pics']:
        w, h = scaled(pic, p.get('width'))
        out.append({'ID': str(pic['ID']), 'Description': pic['Description'], 'Width': w, 'Height': h,
                    'PicPath': pic['PicPath'], 'isCollection': fav, 'ArticleId': str(s['ID']),
                    'NewsNo': s['NewsNo'], 'shareUrl': s['shareUrl'], 'CommentCount': count})
    return out


@route('app/NewsAtlasRecommend_List')
def atlas_recommend(p, **_):
    s = atlas(p.get('articleId'))
    if s is None:
        raise Fail('图集不存在', '404')
    # the same category first, then the others, newest first; five, as PicDetail shows
    rows = sorted((o for o in PHOTO['sets'] if o is not s), key=lambda o: (o['cid'] != s['cid'], -o['time']))[:5]
    return [{'ID': str(o['ID']), 'Title': o['Title'], 'NewsNo': o['NewsNo'],
             'CoverPics': [cover(o, p.get('width'))]} for o in rows]


# ---- reader posts ----

def post_by_no(no):
    return next((x for x in PHOTO['posts'] if x['ShootingNo'] == no), None)


FIND['3'] = lambda key: found(next((x for x in PHOTO['posts'] if str(key) in (str(x['ID']), x['ShootingNo'])), None))


def chosen(p):
    """Posts the list parameters ask for: one member's (uid), of a type (0 all, 1 snapshot, 2 tip-off),
    in a review state (1 passed, 0 waiting, 2 refused); the public list shows passed posts."""
    uid, type_ = p.get('uid', ''), p.get('type', '0')
    state = p.get('state', '' if uid else '1')
    rows = [x for x in PHOTO['posts'] if (not uid or x['UserNo'] == uid) and type_ in ('', '0', x['Type'])
            and state in ('', x['State'])]
    return sorted(rows, key=lambda x: -x['ShootingTimeShow'])


@route('app/discover_listVersionTwo')
def posts_grid(p, **_):
    part, _last = page(chosen(p), p)
    dlist = [{'ID': str(x['ID']), 'ShootingNo': x['ShootingNo'], 'Title': x['Title'], 'F_PicPath': x['pics'][0]['PicPath'],
              'ShootingTimeShow': x['ShootingTimeShow'], 'State': x['State'],
              'PassCommentCount': len(comments_of(x['ID'], '3'))} for x in part]
    # the screens read this path directly and take Value as an object holding PageInfo and DList as JSON text
    value = {'PageInfo': json.dumps({'DList': json.dumps(dlist, ensure_ascii=False)}, ensure_ascii=False)}
    body = json.dumps({'Code': '200', 'Message': 'ok', 'Value': value}, ensure_ascii=False)
    return ('raw', 'application/json; charset=utf-8', body.encode('utf-8'))


@route('app/discover_list')
def posts_list(p, **_):
    return [{'id': x['ID'], 'CommentNum': len(comments_of(x['ID'], '3')), 'PraiseNum': likes_of(x),
             'VisitNum': x['VisitNum'], 'PicPath': x['pics'][0]['PicPath'], 'Title': x['Title'],
             'ShootingTime': time.strftime('%Y-%m-%d %H:%M', time.localtime(x['ShootingTimeShow'] / 1000))}
            for x in chosen(p)]


@route('app/discover_detailUpdate')
def post_detail(p, **_):
    x = post_by_no(p.get('phoneno', ''))
    if x is None:
        raise Fail('作品不存在', '404')
    x['VisitNum'] += 1
    m = member(x['UserNo']) or {}
    return {'ID': x['ID'], 'Title': x['Title'], 'ShootingTimeShow': str(x['ShootingTimeShow']),
            'PraiseNum': str(likes_of(x)), 'Contents': x['Contents'], 'F_PicPath': x['pics'][0]['PicPath'],
            'Name': m.get('NickName', ''), 'shareUrl': x['shareUrl'],
            'isCollection': favourite(p.get('uid', ''), x['ShootingNo'], '3'),
            'PhonePics': [{'PicPath': pic['PicPath'], 'Height': str(pic['Height'])} for pic in x['pics']]}


@route('app/discovercomment_listVersionTwo')
def post_comments(p, **_):
    x = post_by_no(p.get('phoneNo', ''))
    if x is None:
        raise Fail('作品不存在', '404')
    part, _last = page(comments_of(x['ID'], '3'), p)
    dlist = []
    for c in part:
        m = member(c['userno']) or {}
        # no member is named in this request, so none has praised from the reader's point of view
        dlist.append({'ID': str(c['id']), 'NickName': m.get('NickName', ''), 'head_url': m.get('Head', ''),
                      'ReviewContents': c['content'], 'ReviewTimeShow': str(c['add_timeShow']),
                      'TopNum': str(c['praise']), 'IsPraise': '0'})
    return {'PageInfo': {'DList': dlist}}


@route('app/discover_delete')
def post_delete(p, **_):
    nos = [n for n in p.get('photoNoStr', '').split(',') if n]
    gone = [post_by_no(n) for n in nos]
    if not nos or None in gone:
        raise Fail('作品不存在', '404')
    ids = [str(x['ID']) for x in gone]
    PHOTO['posts'][:] = [x for x in PHOTO['posts'] if x not in gone]
    NEWS['comments'][:] = [c for c in NEWS['comments'] if not (c['type'] == '3' and c['newsid'] in ids)]
    LIKES[:] = [l for l in LIKES if not (l['type'] == '3' and l['id'] in ids)]
    favs = DATA['member'].get('favourites', [])
    favs[:] = [f for f in favs if not (f['type'] == '3' and f['no'] in nos)]
    return str(len(gone))


@route('uploadfile/discover_Moresubmit')
def post_upload(p, files=None, **_):
    """Photo_Send sends one picture a request, its text in the query; the first makes the post (published
    at once) and its number comes back in Value, and each later one names it in photoNo."""
    uid = p.get('uid', '')
    if member(uid) is None:
        raise Fail('请先登录', '401')
    if p.get('type') not in ('1', '2'):
        raise Fail('请选择类型', '400')
    data = [d for parts in (files or {}).values() for _name, d in parts if d]
    if not data:
        raise Fail('请选择图片', '400')
    dims = size(data[0])
    if dims is None:
        raise Fail('图片无法识别', '400')
    if p.get('photoNo'):
        x = post_by_no(p['photoNo'])
        if x is None or x['UserNo'] != uid:
            raise Fail('作品不存在', '404')
    else:
        id_ = PHOTO['last'] = PHOTO['last'] + 1
        no = 'P%d' % (1000 + id_)
        x = {'ID': id_, 'ShootingNo': no, 'shareUrl': 'http://www.newsapp.example/photo/' + no, 'UserNo': uid,
             'Type': p['type'], 'State': '1', 'Title': p.get('title', ''), 'Contents': p.get('content', ''),
             'ShootingTimeShow': now(), 'VisitNum': 0, 'pics': []}
        PHOTO['posts'].append(x)
    x['pics'].append({'PicPath': keep('post%d_%d.png' % (x['ID'], len(x['pics']) + 1), data[0]), 'Width': dims[0], 'Height': dims[1]})
    return x['ShootingNo']


# the last post number given, so that a deleted post's number is not given again
PHOTO['last'] = max([x['ID'] for x in PHOTO['posts']] + [0])
# seeded comments and likes of posts join the shared lists
for _c in PHOTO.pop('comments', []):
    NEWS['comments'].append({'id': max([c['id'] for c in NEWS['comments']] + [0]) + 1, 'type': '3',
                             'newsid': str(post_by_no(_c['post'])['ID']), 'userno': _c['userno'], 'content': _c['content'],
                             'add_timeShow': _c['add_timeShow'], 'praise': len(_c['praisedBy']), 'praisedBy': _c['praisedBy']})
for _l in PHOTO.pop('likes', []):
    LIKES.append({'type': '3', 'id': str(post_by_no(_l['post'])['ID']), 'userno': _l['userno']})
