"""News channels and cities, lists, articles, topics, live reports, search, weather, and the
comments, likes and favourites of news, picture sets and posts."""
import re
import time

from server import DATA, Fail, route, page

NEWS = DATA['news']
MEMBER = DATA['member']
PAGE = 5  # news per page
CITY = 995  # the city channel; an area id in its place narrows it to that area
# Finders by item type ('1' news, '2' picture sets, '3' posts): key (id or number) -> item with 'id', or None.
# Other route modules add theirs (sys.modules['routes_news'].FIND['3'] = ...).
FIND = {}


def now():
    return int(time.time() * 1000)


def shown(ms, fmt='%Y-%m-%d %H:%M'):
    return time.strftime(fmt, time.localtime(ms / 1000))


def member(userno):
    return next((m for m in MEMBER['members'] if m['UserNo'] == userno), None)


def logged(userno):
    m = member(userno)
    if m is None:
        raise Fail('请先登录', '401')
    return m


def article(key):
    """A news article by its id or its newsno (the app passes either)."""
    return next((n for n in NEWS['news'] if str(key) in (str(n['id']), n['newsno'])), None)


FIND['1'] = article


def item(type_, key):
    """The item a comment or favourite of that type is about; news comments also cover picture sets."""
    found = FIND['1'](key) if type_ in ('1', '2') else None
    if found is None and type_ in ('1', '2') and '2' in FIND:
        found = FIND['2'](key)
    if found is None and type_ == '3' and '3' in FIND:
        found = FIND['3'](key)
    return found


def comments_of(newsid, type_):
    return [c for c in NEWS['comments'] if c['newsid'] == str(newsid) and c['type'] == type_]


def special(n):
    return next((s for s in NEWS['specials'] if s['newsno'] == n['newsno']), None)


def live(n):
    return next((l for l in NEWS['lives'] if l['newsid'] == n['id']), None)


def in_channel(n, cid):
    """Channel cid holds its own news and its sub-channels'; an area id holds the city news of that area."""
    if cid != str(CITY) and any(str(a['id']) == cid for a in NEWS['areas']):
        return n['cid'] == CITY and str(n.get('areaid')) == cid
    cat = next((c for c in NEWS['categories'] if c['id'] == n['cid']), {})
    return cid in (str(n['cid']), str(cat.get('pid')))


def pics(n, width):
    return [{'PicPath': u, 'Width': width} for u in n.get('atlas', [])] or ''


def listed(n, p):
    s, l = special(n), live(n)
    return {'id': n['id'], 'click': n['click'], 'is_special': int(s is not None), 'specialshow': s['show'] if s else 0,
            'img_url': n['img_url'], 'add_timeshow': n['add_timeshow'], 'zhaiyao': n['zhaiyao'], 'title': n['title'],
            'newsno': n['newsno'], 'keywords': n['keywords'], 'subtitle': n['subtitle'], 'relateids': n.get('relateids', ''),
            'newstype': n.get('newstype', 1), 'comperestate': ('1' if l['ended'] else '0') if l else '',
            'isComperes': int(l is not None), 'newsAtlasPics': pics(n, int(p.get('atlasPicWidth') or 0))}


def short(n):
    """An article as the related and search lists carry it."""
    return {k: n[k] for k in ('id', 'click', 'img_url', 'add_timeshow', 'zhaiyao', 'title', 'newsno', 'keywords', 'subtitle')}


def grouped(n, p):
    """An article as the topic and week lists carry it."""
    return {'img_url': n['img_url'], 'call_index': n.get('call_index', ''), 'category_id': n['cid'], 'click': n['click'],
            'comment_count': len(comments_of(n['id'], '1')), 'id': n['id'], 'keywords': n['keywords'], 'newsno': n['newsno'],
            'subtitle': n['subtitle'], 'title': n['title'], 'zhaiyao': n['zhaiyao'], 'relateids': n.get('relateids', ''),
            'newsAtlasPics': pics(n, int(p.get('atlasPicWidth') or 0))}


def newest_first(rows):
    return sorted(rows, key=lambda n: -n['add_timeshow'])


def paged(rows, p, size=PAGE):
    part, last = page(rows, p, size)
    return part, {'IsLast': int(last)}


@route('app/news_category')
def news_category(p, **_):
    cats = NEWS['categories']
    if p.get('pid', '') != '':
        cats = [c for c in cats if str(c['pid']) == p['pid']]
    if p.get('ispic', '') != '':
        cats = [c for c in cats if str(c['ispic']) == p['ispic']]
    return [{'id': c['id'], 'title': c['title']} for c in cats]


@route('app/getAreaRegionalList')
def areas(p, **_):
    return [{'id': a['id'], 'areaname': a['areaname']} for a in NEWS['areas']]


@route('app/news_listVersionTwo')
def news_list(p, **_):
    part, info = paged(newest_first(n for n in NEWS['news'] if in_channel(n, p.get('cid', ''))), p)
    info['DList'] = [listed(n, p) for n in part]
    return {'PageInfo': info}


@route('app/news_slideNew')
def news_slide(p, **_):
    rows = []
    for s in NEWS['slides']:
        n = article(s['newsid']) if 'newsid' in s else None
        if n is not None and in_channel(n, p.get('cid', '')):
            rows.append({'id': str(n['id']), 'img_url': n['img_url'], 'title': n['title'], 'newsno': n['newsno'],
                         'keywords': n['keywords'], 'openType': '', 'link_url': '', 'isNews': '1'})
        elif 'link_url' in s and in_channel(s, p.get('cid', '')):
            rows.append({'id': str(s['id']), 'img_url': s['img_url'], 'title': s['title'], 'newsno': '', 'keywords': '',
                         'openType': s['openType'], 'link_url': s['link_url'], 'isNews': '0'})
    return rows


@route('app/news_detailupdate')
def news_detail(p, **_):
    n = article(p.get('newsid'))
    if n is None:
        return ''  # nothing under that id: an empty Value
    n['click'] += 1
    uid = p.get('uid', '')
    if member(uid) is not None:  # a member's opened article joins their reading history
        history = MEMBER.setdefault('history', [])
        history[:] = [h for h in history if not (h['userno'] == uid and h['newsid'] == str(n['id']))]
        history.append({'userno': uid, 'newsid': str(n['id']), 'time': now()})
    fav = any(f['userno'] == uid and f['no'] in (n['newsno'], str(n['id'])) and f['type'] == '1'
              for f in MEMBER.get('favourites', []))
    return {'id': n['id'], 'content': n['content'], 'title': n['title'], 'newssource': n['newssource'],
            'add_timeshow': n['add_timeshow'], 'isCollection': 1 if fav else 0, 'keywords': n['keywords'],
            'shareUrl': n['shareUrl'], 'zhaiyao': n['zhaiyao'], 'comment_count': str(len(comments_of(n['id'], '1')))}


def words(text):
    return [w for w in re.split(r'[|,，\s]+', text or '') if w]


@route('app/newsrelevant_list')
def news_relevant(p, **_):
    """News sharing a keyword with the ones given, the article itself left out."""
    wanted = set(words(p.get('keywords')))
    rows = [n for n in newest_first(NEWS['news']) if n['newsno'] != p.get('newsno') and wanted & set(words(n['keywords']))]
    return [short(n) for n in rows[:PAGE]]


@route('app/news_listSearchVersionTwo')
def news_search(p, **_):
    """News whose title holds every word searched, with what a tap opens by; a hot word searched for counts up."""
    ws = words(p.get('keywords'))
    for h in NEWS['hotwords']:
        if h['name'] in ws and p.get('pageno', '1') in ('', '1'):
            h['count'] += 1
    rows = [n for n in newest_first(NEWS['news']) if ws and all(w in n['title'] for w in ws)]
    part, info = paged(rows, p, 28)  # Search asks for more only after a page of 28
    info['DList'] = [dict(short(n), **{k: listed(n, p)[k] for k in ('relateids', 'is_special', 'specialshow')}) for n in part]
    return {'PageInfo': info}


@route('app/hotWordList')
def hot_words(p, **_):
    return [{'id': h['id'], 'name': h['name']} for h in sorted(NEWS['hotwords'], key=lambda h: -h['count'])]


@route('app/news_specialdetailupdate')
def news_special(p, **_):
    n = article(p.get('newsid'))
    s = special(n) if n else None
    if s is None:
        raise Fail('专题不存在', '404')
    width = int(p.get('specialimgWidth') or s['img_w'])
    cats = s['categories']
    return {'Add_time': shown(n['add_timeshow']), 'SpecialDescription': n['zhaiyao'], 'Specialtitle': n['title'],
            'attid': s['attid'], 'attname': s['attname'], 'img_src': n['img_url'], 'img_height': width * s['img_h'] // s['img_w'],
            'SpecialCategoryList': [{'describe': c['describe'], 'id': c['id'], 'name': c['name'], 'specialid': n['id'],
                                     'specialtitle': n['title']} for c in cats],
            'newsList': [{'Key': c['name'], 'Value': [grouped(x, p) for x in newest_first(NEWS['news']) if x.get('specialcat') == c['id']]}
                         for c in cats]}


@route('app/news_WeekListVersionTwo')
def news_week(p, **_):
    """Page n holds the n-th week back from the newest article, a group per day, newest first."""
    no = max(int(p.get('pageno') or 1), 1)
    end = max(n['add_timeshow'] for n in NEWS['news']) - (no - 1) * 7 * 86400000
    groups = []
    for n in newest_first(x for x in NEWS['news'] if end - 7 * 86400000 < x['add_timeshow'] <= end):
        day = shown(n['add_timeshow'], '%m月%d日')
        if not groups or groups[-1]['Key'] != day:
            groups.append({'Key': day, 'Value': []})
        groups[-1]['Value'].append(grouped(n, p))
    return groups


def live_of(key):
    n = article(key)
    l = live(n) if n else None
    if l is None:
        raise Fail('直播不存在', '404')
    return n, l


def stamp(text):
    """A time as the live paths send it, or None for anything else ("null" before the first answer)."""
    return text if re.fullmatch(r'\d{4}-\d\d-\d\d \d\d:\d\d:\d\d', text or '') else None


@route('app/Live_RefreshNum')
def live_refresh_num(p, **_):
    """How many entries came after the newest one the reader has, and the time of this look."""
    n, l = live_of(p.get('articleId'))
    seen = stamp(p.get('publishtimestr'))
    return {'RefreshCount': sum(1 for e in l['entries'] if seen is None or e['publish_time'] > seen),
            'RefreshTime': time.strftime('%Y-%m-%d %H:%M:%S')}


@route('app/Live_CompereDetail')
def live_detail(p, **_):
    """Entries up to datetimestr (the time of the last count), newest first, paged."""
    n, l = live_of(p.get('liveId'))
    upto = stamp(p.get('datetimestr'))
    rows = sorted((e for e in l['entries'] if upto is None or e['publish_time'] <= upto), key=lambda e: e['publish_time'], reverse=True)
    part, info = paged(rows, p)
    width = int(p.get('width') or 0)
    info['DList'] = [{'simple_content': e['simple_content'], 'publish_time': e['publish_time'], 'user_name': e['user_name'],
                      'user_headpic': e['user_headpic'], 'id': e['id'],
                      'imageList': [{'ImageUrl': i['url'], 'Width': width, 'Height': width * i['h'] // i['w']} for i in e['images']]}
                     for e in part]
    return {'shareUrl': n['shareUrl'], 'description': l['description'], 'Title': n['title'],
            'publishTimeStr': max((e['publish_time'] for e in l['entries']), default=''), 'PageInfo': info}


AQI = [(50, '优', '空气很好，可以外出活动。'), (100, '良', '空气尚可，极少数敏感人群减少户外活动。'),
       (150, '轻度污染', '儿童、老人减少长时间户外活动。'), (200, '中度污染', '减少户外活动。'),
       (300, '重度污染', '停止户外运动，外出戴口罩。'), (10 ** 6, '严重污染', '留在室内，关好门窗。')]


@route('app/getCurrentAirQ')
def air(p, **_):
    a = NEWS['air']
    level = next(x for x in AQI if a['AQI'] <= x[0])
    week = '星期' + '一二三四五六日'[time.strptime(a['CurrentDate'], '%Y-%m-%d').tm_wday]
    return dict(a, Week=week, Pollution=level[1], Description=level[2])


@route('app/comment_submit')
def comment_submit(p, **_):
    logged(p.get('uid', ''))
    content = p.get('contents', '').strip()
    if not content:
        raise Fail('评论内容不能为空', '400')
    type_ = p.get('type', '')
    if type_ not in ('1', '2', '3'):
        raise Fail('类型错误', '400')
    target = item(type_, p.get('id', ''))
    if target is None and type_ in FIND:
        raise Fail('内容不存在', '404')
    cid = max([c['id'] for c in NEWS['comments']] + [0]) + 1
    NEWS['comments'].append({'id': cid, 'newsid': str(target['id']) if target else p.get('id', ''), 'type': type_,
                             'userno': p['uid'], 'content': content, 'add_timeShow': now(), 'praise': 0, 'praisedBy': []})
    return str(cid)


@route('app/news_commentVersionTwo')
def news_comment(p, **_):
    target = item('1', p.get('newsid', ''))
    rows = sorted(comments_of(target['id'] if target else p.get('newsid', ''), '1'), key=lambda c: -c['id'])
    part, info = paged(rows, p, 10)
    dlist = []
    for c in part:
        m = member(c['userno']) or {}
        dlist.append({'id': c['id'], 'content': c['content'], 'add_timeShow': c['add_timeShow'],
                      'user_name': m.get('NickName', ''), 'head_url': m.get('Head', ''), 'praise': c['praise'],
                      'ispraise': 1 if p.get('userno') in c.get('praisedBy', []) else 0})
    info['DList'] = dlist
    return {'PageInfo': info}


@route('app/comment_good')
def comment_good(p, **_):
    """A like, once per member: type 2 a news comment, 4 a post comment, 3 the post itself. Answers the new count."""
    uid = logged(p.get('uid', ''))['UserNo']
    type_, key = p.get('type', ''), p.get('id', '')
    if type_ in ('2', '4'):
        c = next((c for c in NEWS['comments'] if str(c['id']) == key and c['type'] == ('1' if type_ == '2' else '3')), None)
        if c is None:
            raise Fail('评论不存在', '404')
        if uid in c.setdefault('praisedBy', []):
            raise Fail('你已经点赞过了', '400')
        c['praisedBy'].append(uid)
        c['praise'] += 1
        return str(c['praise'])
    if type_ != '3':
        raise Fail('类型错误', '400')
    target = item('3', key)
    if target is None and '3' in FIND:
        raise Fail('内容不存在', '404')
    key = str(target['id']) if target else key
    if any(l['type'] == '3' and l['id'] == key and l['userno'] == uid for l in NEWS['likes']):
        raise Fail('你已经点赞过了', '400')
    NEWS['likes'].append({'type': '3', 'id': key, 'userno': uid})
    return str(sum(1 for l in NEWS['likes'] if l['type'] == '3' and l['id'] == key))


@route('app/collection_submit')
def collection_submit(p, **_):
    """A member's favourite: type 1 news (by newsno), 2 a picture set, 3 a post (by their numbers)."""
    uid = logged(p.get('userNo', ''))['UserNo']
    type_, no = p.get('type', ''), p.get('no', '')
    if type_ not in ('1', '2', '3') or not no:
        raise Fail('参数错误', '400')
    target = FIND[type_](no) if type_ in FIND else None
    if target is None and type_ in FIND:
        raise Fail('内容不存在', '404')
    favs = MEMBER.setdefault('favourites', [])
    if any(f['userno'] == uid and f['no'] == no and f['type'] == type_ for f in favs):
        raise Fail('已收藏', '400')
    fid = max([f['id'] for f in favs] + [0]) + 1
    favs.append({'id': fid, 'userno': uid, 'no': no, 'type': type_,
                 'title': p.get('title') or (target or {}).get('title', ''), 'time': now()})
    return str(fid)


@route('app/collection_delete')
def collection_delete(p, **_):
    uid = logged(p.get('userNo', ''))['UserNo']
    favs = MEMBER.setdefault('favourites', [])
    mine = [f for f in favs if f['userno'] == uid and f['no'] == p.get('no') and f['type'] == p.get('type')]
    if not mine:
        raise Fail('未收藏', '404')
    favs[:] = [f for f in favs if f not in mine]
    return str(len(mine))
