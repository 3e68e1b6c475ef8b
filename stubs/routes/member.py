"""The member's account and the "me" lists: login, register, password reset, profile, avatar,
push, favourites, own comments, notices, reading history and points."""
import random
import re
import sys
import time

from server import DATA, Fail, route, page, keep

MEMBER = DATA['member']


def now():
    return int(time.time() * 1000)


def shown(ms, fmt='%Y-%m-%d %H:%M'):
    return time.strftime(fmt, time.localtime(ms / 1000))


def member(userno):
    return next((m for m in MEMBER['members'] if m['UserNo'] == userno), None)


def by_mobile(mobile):
    return next((m for m in MEMBER['members'] if m['Mobile'] == mobile), None)


def logged(userno):
    m = member(userno)
    if m is None:
        raise Fail('请先登录', '401')
    return m


def article(key):
    """A news article by its id or its newsno (the app passes either)."""
    return next((n for n in DATA['news']['news'] if key in (str(n['id']), n['newsno'])), None)


def force(userno):
    return sum(e['Force'] for e in MEMBER['points'] if e['UserNo'] == userno)


def page_info(rows, p, **extra):
    """page() (with the app's pagesize=0 read as the default size) and the PageInfo fields."""
    part, last = page(rows, {k: v for k, v in p.items() if not (k.lower() == 'pagesize' and v in ('', '0'))})
    return part, dict(extra, IsLast=int(last))


def public(m):
    return {'UserNo': m['UserNo'], 'Head': m['Head'], 'Mobile': m['Mobile'], 'NickName': m['NickName'],
            'UserName': m['UserName'], 'Force': str(force(m['UserNo']))}


@route('member/login')
def login(p, **_):
    m = by_mobile(p.get('account', ''))
    if m is None or m['Password'] != p.get('password'):
        raise Fail('账号或密码错误', '400')
    return public(m)


def today_reads(userno):
    start = time.mktime(time.localtime()[:3] + (0, 0, 0, 0, 0, -1)) * 1000
    return sum(1 for h in MEMBER['history'] if h['userno'] == userno and h['time'] >= start)


@route('member/member')
def member_info(p, **_):
    m = logged(p.get('uid', ''))
    uid = m['UserNo']
    day = today_reads(uid)
    others = [today_reads(o['UserNo']) for o in MEMBER['members'] if o is not m]
    beaten = sum(1 for o in others if o < day)
    return dict(public(m), messageCount=str(sum(1 for x in MEMBER['messages'] if x['UserNo'] == uid and x['IsNew'] == '1')),
                DayReading=str(day), AllReading=str(sum(1 for h in MEMBER['history'] if h['userno'] == uid)),
                UsePer='%d%%' % (100 * beaten // max(len(others), 1)),
                CommentNum=str(sum(1 for c in DATA['news']['comments'] if c['userno'] == uid)),
                CollectionNum=str(sum(1 for f in MEMBER['favourites'] if f['userno'] == uid)))


@route('app/verifcode')
def verifcode(p, **_):
    mobile, use = p.get('val', ''), p.get('userType', '')
    if use not in ('1', '2'):
        raise Fail('未知的验证码类型', '400')
    if not re.fullmatch(r'1\d{10}', mobile):
        raise Fail('手机号码格式不正确', '400')
    if use == '1' and by_mobile(mobile):
        raise Fail('该手机号已注册', '400')
    if use == '2' and not by_mobile(mobile):
        raise Fail('该手机号未注册', '404')
    code = '%06d' % random.randrange(1000000)
    MEMBER['codes'][mobile] = {'code': code, 'use': use}
    sys.stderr.write('verifcode %s %s\n' % (mobile, code))  # the SMS that would carry it
    return code


def take_code(mobile, use, code):
    c = MEMBER['codes'].get(mobile)
    if not c or c['use'] != use or c['code'] != code:
        raise Fail('验证码错误', '400')
    del MEMBER['codes'][mobile]


@route('member/register')
def register(p, **_):
    mobile, password = p.get('mobile', ''), p.get('password', '')
    if by_mobile(mobile):
        raise Fail('该手机号已注册', '400')
    if not password:
        raise Fail('请填写密码', '400')
    take_code(mobile, '1', p.get('vcode', ''))
    mid = max(m['ID'] for m in MEMBER['members']) + 1
    m = {'ID': mid, 'UserNo': 'U%d' % (1000 + mid), 'Mobile': mobile, 'Password': password,
         'NickName': '用户' + mobile[-4:], 'UserName': '', 'Head': ''}
    MEMBER['members'].append(m)
    return {'ID': mid, 'UserNo': m['UserNo'], 'PicPath': m['Head'], 'NickName': m['NickName']}


@route('member/forgetPassword')
def forget_password(p, **_):
    m = by_mobile(p.get('mobile', ''))
    if m is None:
        raise Fail('该手机号未注册', '404')
    if not p.get('password'):
        raise Fail('请输入密码', '400')
    take_code(m['Mobile'], '2', p.get('vcode', ''))
    m['Password'] = p['password']
    return m['UserNo']


@route('member/nickname')
def nickname(p, **_):
    m = logged(p.get('uid', ''))
    name = p.get('nickname', '').strip()
    if not name:
        raise Fail('昵称不能为空', '400')
    m['NickName'] = name
    return name


@route('uploadfile/photoapp')
def photoapp(p, files=None, **_):
    m = logged(p.get('uid', ''))
    data = [d for parts in (files or {}).values() for _name, d in parts if d]
    if not data:
        raise Fail('请选择图片', '400')
    m['Head'] = keep('photoapp/%s/%d.png' % (m['UserNo'], now()), data[0])
    return m['Head']


@route('store/SetDeviceOpenStatus')
def set_push(p, **_):
    userno, isopen = p.get('userno', ''), p.get('isopen', '')
    if userno:
        logged(userno)
    if isopen not in ('0', '1'):
        raise Fail('isopen 只能是 0 或 1', '400')
    MEMBER['push'][userno] = isopen
    return isopen


@route('store/GetNotify')
def get_notify(p, **_):
    if MEMBER['push'].get(p.get('account', ''), '0') != '1':
        return []
    seen = MEMBER['delivered'].setdefault(p.get('deviceToken', ''), [])
    new = [n for n in MEMBER['notify'] if n['ID'] not in seen]
    seen.extend(n['ID'] for n in new)
    return [{k: n[k] for k in ('Title', 'Content', 'OpenType', 'Url')} for n in new]


def item(type_, key):
    """What a favourite or comment of a type is about: 1 news (or a picture set, whose comments go
    under type 1 too), 2 a picture set, 3 a post; by its id or number. 'kind' is the type MyPinglun reads."""
    n = article(key) if type_ == '1' else None
    if n:
        return {'kind': 1, 'id': n['id'], 'no': n['newsno'], 'title': n['title'], 'url': n['shareUrl'], 'pics': []}
    photo = DATA.get('photo', {})
    rows, no, kind = (photo.get('posts', []), 'ShootingNo', 4) if type_ == '3' else (photo.get('sets', []), 'NewsNo', 2)
    x = next((x for x in rows if str(key) in (str(x['ID']), x[no])), None)
    return x and {'kind': kind, 'id': x['ID'], 'no': x[no], 'title': x['Title'], 'url': x.get('shareUrl', ''), 'pics': x['pics']}


@route('app/collection_listVersionTwo')
def collection_list(p, **_):
    uid, type_ = logged(p.get('userNo', ''))['UserNo'], p.get('type', '')
    rows = sorted((f for f in MEMBER['favourites'] if f['userno'] == uid and f['type'] == type_), key=lambda f: -f['time'])
    part, info = page_info(rows, p)
    dlist = []
    for f in part:
        x = item(type_, f['no']) or {'id': 0, 'url': '', 'pics': []}
        dlist.append(dict(ID=str(f['id']), Title=f['title'], Number=f['no'], CollectionTimeShow=f['time'], BusinessID=x['id'],
                          Url=x['url'], newsAtlasPics=[{'PicPath': q['PicPath']} for q in x['pics']]))
    info['DList'] = dlist
    return {'PageInfo': info}


@route('app/getOwnCommentList')
def own_comments(p, **_):
    uid = logged(p.get('userno', ''))['UserNo']
    rows = sorted((c for c in DATA['news']['comments'] if c['userno'] == uid), key=lambda c: -c['id'])
    part, info = page_info(rows, p)
    dlist = []
    for c in part:
        x = item(c['type'], c['newsid']) or {'kind': 0, 'no': c['newsid'], 'title': ''}
        dlist.append({'CommentId': c['id'], 'type': x['kind'], 'Contents': c['content'],
                      'BussinessID': c['newsid'], 'BussinessNo': x['no'], 'Title': x['title'], 'PraisCount': c['praise'],
                      'IsPraise': int(uid in c.get('praisedBy', [])), 'PuDateTime': str(c['add_timeShow']),
                      'PublishTimeDateFormat': shown(c['add_timeShow'])})
    info['DList'] = dlist
    return {'PageInfo': info}


def notice(x):
    return {k: x[k] for k in ('ID', 'IsNew', 'Msg_Title', 'Msg_Content', 'No', 'Sender')} | {'SendTimeShow': str(x['SendTime'])}


@route('app/usermessage_listVersionTwo')
def messages(p, **_):
    uid = logged(p.get('userNo', ''))['UserNo']
    rows = [x for x in MEMBER['messages'] if x['UserNo'] == uid and (p.get('type') != '2' or x['IsNew'] == '1')]
    rows.sort(key=lambda x: -x['SendTime'])
    part, info = page_info(rows, p)
    info['DList'] = [notice(x) for x in part]
    return {'PageInfo': info}


@route('app/usermessage_detail')
def message_detail(p, **_):
    x = next((x for x in MEMBER['messages'] if str(x['ID']) == p.get('id')), None)
    if x is None:
        raise Fail('消息不存在', '404')
    x['IsNew'] = '0'
    return notice(x)


@route('app/news_listOwnRead')
def own_reads(p, **_):
    uid = logged(p.get('userno', ''))['UserNo']
    rows = [(h, article(h['newsid'])) for h in sorted(MEMBER['history'], key=lambda h: -h['time']) if h['userno'] == uid]
    part, info = page_info([r for r in rows if r[1]], p)
    keys = ('id', 'click', 'add_timeshow', 'title', 'newsno', 'keywords', 'subtitle', 'relateids', 'is_special', 'specialshow')
    info['DList'] = [{k: v for k, v in sys.modules['routes_news'].listed(n, p).items() if k in keys} for h, n in part]
    return {'PageInfo': info}


def points(p, gains_only):
    uid = logged(p.get('userno', ''))['UserNo']
    rows = sorted((e for e in MEMBER['points'] if e['UserNo'] == uid and (e['Force'] > 0 or not gains_only)),
                  key=lambda e: -e['time'])
    no = max(int(p.get('pageno') or 1), 1)
    part, info = page_info(rows, p, IsFirst=int(no == 1), PageNo=no, PageSize=10)
    info['DList'] = [{'Force': abs(e['Force']), 'Title': e['Title'], 'Tag': e['Tag'], 'AddType': '+' if e['Force'] > 0 else '-',
                      'DateTimeStr': shown(e['time']), 'AddTime': str(e['time'])} for e in part]
    return {'PageInfo': info}


@route('app/JF_ForceDetailList')
def points_all(p, **_):
    return points(p, False)


@route('app/JF_ForceDetailAddList')
def points_gained(p, **_):
    return points(p, True)
