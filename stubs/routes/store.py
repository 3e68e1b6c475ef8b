"""Local services: stores, their reviews and photos, bookings (orders) and activities."""
import datetime
import json
import math
import time

from server import DATA, Fail, route, page, keep

STORE = DATA['store']
STATE_TEXT = {0: '审核中', 1: '报名成功', 2: '名额已满', 5: '我要报名'}
ORDER_TEXT = {0: '未到店', 1: '已到店', 2: '已取消', 3: '已失效'}
WEEK = '一二三四五六日'
RATED = (('口味', 'TasteType'), ('环境', 'EnvironmentType'), ('服务', 'ServeType'))
IMG = 'http://api.paper.example:41001/img/'
STORES_PER_PAGE = 5


def member(userno):
    return next((m for m in DATA['member']['members'] if m['UserNo'] == userno), None)


def given(p, key):
    """A filter parameter, or '' when the app sent none ("", "0", or Java's "null")."""
    v = p.get(key, '')
    return '' if v in ('', '0', 'null') else v


def now():
    return time.strftime('%Y-%m-%d %H:%M')


def find(rows, key, value):
    return next((r for r in rows if str(r[key]) == str(value)), None)


def store_of(no):
    return find(STORE['stores'], 'StoreNo', no)


def next_id(rows, key='ID'):
    return max([int(r[key]) for r in rows] + [0]) + 1


def paged(rows, p, size=10):
    part, last = page(rows, p, size)
    no = max(int(p.get('pageno') or 1), 1)
    return part, {'IsFirst': int(no == 1), 'IsLast': int(last), 'PageNo': no, 'PageSize': size}


# ---- stores ----

def avg(values):
    values = [v for v in values if v]
    return sum(values) / len(values) if values else 0


def summary(s):
    """The store joined with its type, area, reviews and album, as the readers name the fields."""
    revs = [r for r in STORE['reviews'] if r['StoreNo'] == s['StoreNo']]
    t = find(STORE['types'], 'ID', s['TypeID'])
    lat0, lng0 = STORE['centre']
    dy = (s['Latitude'] - lat0) * 111320
    dx = (s['Longitude'] - lng0) * 111320 * math.cos(math.radians(lat0))
    metres = int(math.hypot(dx, dy))
    per = int(avg([r['PerCapita'] for r in revs]) + 0.5) or s['PerCapita']
    taste, env, serve = (avg([r[k] for r in revs]) for n, k in RATED)
    overall = int(avg([r['EvaluateType'] for r in revs]) + 0.5)
    return dict(s, TypeName=t['TypeName'], Pid=t['Pid'], JSB_G_StoreType_ID=s['TypeID'],
                AreaName=find(STORE['areas'], 'ID', s['AreaID'])['Name'],
                F_PicPath=IMG + 'store%d.png' % s['ID'], Metres=metres,
                Distance='%dm' % metres if metres < 1000 else '%.1fkm' % (metres / 1000.0),
                PerCapita=per, AttrTypeBasicStr='¥%d/人' % per, OverallEvaluation=overall, EvaluateType=overall,
                TasteType='%.1f' % taste, EnvironmentType='%.1f' % env, ServeType='%.1f' % serve,
                CommentListStr='口味:%.1f|环境:%.1f|服务:%.1f' % (taste, env, serve) if revs else '',
                CommentNum=len(revs), AlbumNum=len([a for a in STORE['photos'] if a['StoreNo'] == s['StoreNo']]))


def store_rows(p, typepid=''):
    rows = [summary(s) for s in STORE['stores']]
    if typepid:
        rows = [s for s in rows if str(s['Pid']) == typepid]
    if given(p, 'typeid'):
        rows = [s for s in rows if str(s['TypeID']) == p['typeid']]
    if given(p, 'areaid'):
        rows = [s for s in rows if str(s['AreaID']) == p['areaid']]
    if given(p, 'distance'):
        rows = [s for s in rows if s['Metres'] <= float(p['distance'])]
    key = {'2': lambda s: s['Metres'], '3': lambda s: -s['OverallEvaluation'], '4': lambda s: s['PerCapita']}
    return sorted(rows, key=key.get(p.get('sorttype'), lambda s: s['ID']))


def kinds(rows, id_key, name_key, all_name):
    return [{'KindNo': '0', 'KindName': all_name}] + [{'KindNo': str(r[id_key]), 'KindName': r[name_key]} for r in rows]


def search_kinds(pid, class_key):
    types = [t for t in STORE['types'] if pid in ('', str(t['Pid']))]
    return [{'Key': '地点', 'Value': kinds(STORE['areas'], 'ID', 'Name', '全部地区')},
            {'Key': class_key, 'Value': kinds(types, 'ID', 'TypeName', '全部')},
            {'Key': '排序', 'Value': STORE['sorts']}]


def food():
    return str(find(STORE['categories'], 'TypeName', '美食')['ID'])


@route('store/FW_StoreIndex')
def store_index(p, **_):
    return {'AdvList': STORE['ads'],
            'GoodStoreCategoryList': [{k: c[k] for k in ('ID', 'PicPath', 'TypeName', 'Type')} for c in STORE['categories']]}


@route('store/FW_StoreSearchKind')
def fw_search_kind(p, **_):
    return search_kinds(given(p, 'pId'), '分类')


@route('store/StoreSearchKind')
def search_kind(p, **_):
    return search_kinds(food(), '全部美食')


@route('store/FW_StoreList')
def fw_store_list(p, **_):
    part, info = paged(store_rows(p, given(p, 'typepid')), p, STORES_PER_PAGE)
    keys = ('AreaName', 'AttrTypeBasicStr', 'Distance', 'F_PicPath', 'ID', 'IsHui', 'IsShi', 'IsZhu', 'IsOrder',
            'OverallEvaluation', 'StoreAddress', 'StoreName', 'StoreNo', 'TypeName', 'Latitude', 'Longitude')
    return {'PageInfo': dict(info, DList=[{k: s[k] for k in keys} for s in part])}


@route('store/StoreList')
def store_list(p, **_):
    part, info = paged(store_rows(p, food()), p, STORES_PER_PAGE)
    keys = ('Distance', 'EvaluateType', 'F_PicPath', 'ID', 'PerCapita', 'StoreName', 'StoreNo', 'TypeName',
            'AreaName', 'Latitude', 'Longitude')
    return {'PageInfo': dict(info, DList=[{k: s[k] for k in keys} for s in part])}


def activities_of(storeno):
    return [a for a in STORE['activities'] if storeno in a['StoreNos'].split(',')]


@route('store/FW_StoreDetail')
def fw_store_detail(p, **_):
    s = store_of(p.get('storeno'))
    if s is None:
        return ''  # no such store: an empty Value
    s = summary(s)
    width = int(p.get('width') or 0)
    keys = ('JSB_G_StoreType_ID', 'TypeName', 'StoreAddress', 'IsOrder', 'CommentListStr', 'IsHui', 'AlbumNum',
            'StoreName', 'OverallEvaluation', 'ID', 'AreaName', 'Latitude', 'IsShi', 'AreaID', 'IsZhu', 'Distance',
            'StoreNo', 'F_PicPath', 'AttrTypeBasicStr', 'Longitude', 'BusinessHours', 'StoreTel', 'Describe',
            'CommentNum', 'TasteType', 'EnvironmentType', 'ServeType', 'EvaluateType')
    others = [o['StoreNo'] for o in STORE['stores'] if o['TypeID'] == s['TypeID'] and o['StoreNo'] != s['StoreNo']]
    return dict({k: s[k] for k in keys}, Width=width, Height=width * 2 // 3, OtherNos=','.join(others),
                ShareUrl='http://www.newsapp.example/store/' + s['StoreNo'],
                AttrTypeList=[find(STORE['attrs'], 'ID', i) for i in s['Attrs']],
                ActivityList=json.dumps(activities_of(s['StoreNo']), ensure_ascii=False))


@route('store/StoreDetail')
def store_detail(p, **_):
    s = store_of(p.get('storeno'))
    if s is None:
        return ''
    s = summary(s)
    keys = ('StoreAddress', 'StoreName', 'StoreNo', 'PerCapita', 'EvaluateType', 'StoreTel', 'Describe',
            'BusinessHours', 'F_PicPath', 'AlbumNum', 'CommentNum', 'Latitude', 'Longitude')
    return dict({k: s[k] for k in keys}, **{k: int(float(s[k]) + 0.5) for k in ('TasteType', 'EnvironmentType', 'ServeType')})


@route('store/PhotoAndErrorKind')
def photo_and_error_kind(p, **_):
    return [k for k in STORE['kinds'] if str(k['ParentId']) == p.get('type')]


@route('store/ErrorSubmit')
def error_submit(p, **_):
    if member(p.get('userno', '')) is None:
        raise Fail('请先登录', '401')
    if store_of(p.get('storeNo')) is None:
        raise Fail('商户不存在', '404')
    if find(photo_and_error_kind({'type': '2'}), 'KindNo', p.get('errorType')) is None:
        raise Fail('请选择纠错类型', '400')
    eid = next_id(STORE['errors'])
    STORE['errors'].append({'ID': eid, 'StoreNo': p['storeNo'], 'UserNo': p['userno'], 'ErrorType': p['errorType'],
                            'Describe': p.get('describe', ''), 'Time': now()})
    return str(eid)


# ---- album ----

@route('store/FW_AblumCategory')
def album_category(p, **_):
    if store_of(p.get('storeno')) is None:
        return []
    return [dict(t, Describe='', AppName=t['Name'], Mold=0, PicPath='', Price=0) for t in STORE['albumTypes']]


@route('store/StorePhoto')
def store_photo(p, **_):
    rows = [a for a in STORE['photos'] if a['StoreNo'] == p.get('storeno') and given(p, 'type') in ('', a['Type'])]
    part, info = paged(sorted(rows, key=lambda a: -a['ID']), p)
    width = int(p.get('width') or 0)
    dlist = []
    for a in part:
        m = member(a['UserNo']) or {}
        dlist.append({'ID': a['ID'], 'PicName': a['PicName'], 'PicPath': IMG + 'album%d.png' % a['ID'],
                      'Price': a['Price'], 'MenuName': find(STORE['albumTypes'], 'TypeNo', a['Type'])['Name'],
                      'UserNo': a['UserNo'], 'UserName': m.get('NickName', ''), 'UploadTime': a['CreateOn'],
                      'CreateOn': a['CreateOn'], 'Width': width, 'Height': width * 3 // 4, 'Orders': a['ID']})
    return {'PageInfo': dict(info, DList=dlist)}


@route('uploadfile/StoreAlbumSubmit')
def album_submit(p, files=None, **_):
    # Meishi_Pinjia and PublishActivity send every field in the query and the file as a form part.
    s = store_of(p.get('storeNo'))
    if s is None:
        raise Fail('商户不存在', '404')
    if member(p.get('userno', '')) is None:
        raise Fail('请先登录', '401')
    if find(STORE['albumTypes'], 'TypeNo', p.get('type')) is None or p.get('type') == '0':
        raise Fail('请选择图片类型', '400')
    evaluate = p.get('evaluateNo', '')
    if evaluate:
        r = find(STORE['reviews'], 'ID', evaluate)
        if r is None or r['StoreNo'] != s['StoreNo'] or r['UserNo'] != p['userno']:
            raise Fail('评价不存在', '404')
    data = [d for parts in (files or {}).values() for _name, d in parts if d]
    if not data:
        raise Fail('没有图片', '400')
    ids = []
    for d in data:
        ids.append(next_id(STORE['photos']))
        STORE['photos'].append({'ID': ids[-1], 'StoreNo': s['StoreNo'], 'Type': p['type'],
                                'PicName': p.get('describe', ''), 'Price': '', 'UserNo': p['userno'],
                                'EvaluateNo': evaluate, 'CreateOn': now()})
        keep('album%d.png' % ids[-1], d)  # served under the album URL the lists give
    return ','.join(map(str, ids))


# ---- reviews ----

@route('store/FW_CommentPage')
def comment_page(p, **_):
    if store_of(p.get('storeNo')) is None:
        return []
    return [dict(f, FieldValue='') for f in STORE['commentFields']]


def add_review(p, values):
    s = store_of(p.get('storeno'))
    if s is None:
        raise Fail('商户不存在', '404')
    if member(p.get('userno', '')) is None:
        raise Fail('请先登录', '401')
    content = p.get('content', '').strip()
    if not content:
        raise Fail('请填写评价内容', '400')
    try:
        r = {k: int(values.get(k) or 0) for k in ('EvaluateType', 'TasteType', 'EnvironmentType', 'ServeType', 'PerCapita')}
    except ValueError:
        raise Fail('评分或人均不是数字', '400')
    if not 1 <= r['EvaluateType'] <= 5:
        raise Fail('请进行评价', '400')
    if not all(0 <= r[k] <= 5 for n, k in RATED) or r['PerCapita'] < 0:
        raise Fail('评分超出范围', '400')
    r.update(ID=next_id(STORE['reviews']), StoreNo=s['StoreNo'], UserNo=p['userno'], Content=content,
             ReplyContent='', Time=now())
    STORE['reviews'].append(r)
    return str(r['ID'])


@route('store/FW_StoreCommentSubmit')
def fw_comment_submit(p, **_):
    try:
        fields = json.loads(p.get('commentStr') or '[]')
        values = {f['FieldNo']: f.get('FieldValue') for f in fields}
    except (ValueError, TypeError, KeyError):
        raise Fail('评价项有误', '400')
    return add_review(p, values)


@route('store/StoreCommentSubmit')
def comment_submit(p, **_):
    keys = {'evaluateType': 'EvaluateType', 'tasteType': 'TasteType', 'environmentType': 'EnvironmentType',
            'serveType': 'ServeType', 'perCapita': 'PerCapita'}
    return add_review(p, {v: p.get(k) for k, v in keys.items()})


@route('store/FW_StoreComment')
def store_comment(p, **_):
    rows = sorted((r for r in STORE['reviews'] if r['StoreNo'] == p.get('storeno')), key=lambda r: -r['ID'])
    part, info = paged(rows, p)
    dlist = []
    for r in part:
        m = member(r['UserNo']) or {}
        pics = [a for a in STORE['photos'] if a['EvaluateNo'] == str(r['ID'])]
        dlist.append({'ID': r['ID'], 'Assessment': r['Content'], 'NickName': m.get('NickName', ''),
                      'Head_PicPath': m.get('Head', ''), 'PerCapita': r['PerCapita'],
                      'AttrTypeBasicStr': '人均:¥%d' % r['PerCapita'] if r['PerCapita'] else '',
                      'CommentListStr': ' '.join('%s:%d' % (n, r[k]) for n, k in RATED if r[k]),
                      'ReplyContent': r['ReplyContent'], 'EvaluateType': r['EvaluateType'], 'TasteType': r['TasteType'],
                      'EnvironmentType': r['EnvironmentType'], 'ServeType': r['ServeType'],
                      'ListGoodAlbum': [{'PicPath': IMG + 'album%d.png' % a['ID']} for a in pics]})
    return {'PageInfo': dict(info, DList=dlist)}


# ---- bookings ----

def open_dates(s):
    """The next seven days the store opens on, each with the hours still free (today: those to come)."""
    today = datetime.date.today()
    out = []
    for d in (today + datetime.timedelta(days=i) for i in range(7)):
        if d.weekday() in s['Closed']:
            continue
        taken = {o['Hour'] for o in STORE['orders']
                 if o['StoreNo'] == s['StoreNo'] and o['Date'] == d.isoformat() and o['State'] in (0, 1)}
        free = [h for h in s['Hours'] if h not in taken and (d > today or h > time.strftime('%H:%M'))]
        if free:
            out.append((d, free))
    return out


def bookable(storeno):
    s = store_of(storeno)
    return s if s is not None and s['IsOrder'] else None


@route('store/FW_AppointmentDateMaster')
def date_master(p, **_):
    s = bookable(p.get('storeNo'))
    return [{'Name': '%d月%d日 周%s' % (d.month, d.day, WEEK[d.weekday()]), 'Value': d.isoformat()}
            for d, _ in (open_dates(s) if s else [])]


@route('store/FW_AppointmentHourMaster')
def hour_master(p, **_):
    s = bookable(p.get('storeNo'))
    free = next((f for d, f in (open_dates(s) if s else []) if d.isoformat() == p.get('orderTime')), [])
    return [{'Name': h, 'Value': h} for h in free]


@route('store/FW_AppointmentTypeMaster')
def type_master(p, **_):
    s = bookable(p.get('storeNo'))
    return [t for t in STORE['appointmentTypes'] if s and t['Value'] in s['Types']]


def envelope(message, value):
    """A success reply whose Message the screen shows (the core's reply says only "ok")."""
    body = json.dumps({'Code': '200', 'Message': message, 'Value': value}, ensure_ascii=False)
    return ('raw', 'application/json; charset=utf-8', body.encode('utf-8'))


@route('store/FW_SubmitAppoinment')
def submit_appointment(p, **_):
    if member(p.get('userNo', '')) is None:
        raise Fail('请先登录', '401')
    s = bookable(p.get('storeNo'))
    if s is None:
        raise Fail('该商户不接受预约', '400')
    if p.get('appionmentType') not in s['Types']:
        raise Fail('请选择预约类型', '400')
    free = next((f for d, f in open_dates(s) if d.isoformat() == p.get('datestr')), None)
    if free is None:
        raise Fail('该日期不可预约', '400')
    if p.get('hour') not in free:
        raise Fail('该时段已约满', '400')
    if not p.get('number', '').isdigit() or int(p['number']) < 1:
        raise Fail('请填写人数', '400')
    other = p.get('isOther') == '1'
    if not (p.get('Name') and p.get('Mobile') if other else p.get('contactName') and p.get('contactMobile')):
        raise Fail('请填写联系人和电话', '400')
    o = {'OrderId': next_id(STORE['orders'], 'OrderId'), 'UserNo': p['userNo'], 'State': 0, 'StoreNo': s['StoreNo'],
         'Date': p['datestr'], 'Hour': p['hour'], 'Type': p['appionmentType'], 'Number': int(p['number']),
         'Message': p.get('description', ''), 'Contacts': '' if other else p['contactName'],
         'ContactsTel': '' if other else p['contactMobile'], 'Name': p['Name'] if other else '',
         'Mobile': p['Mobile'] if other else '', 'CategoryId': p.get('categoryId', '')}
    STORE['orders'].append(o)
    return envelope('预约成功', str(o['OrderId']))


@route('store/FW_OrderList')
def order_list(p, **_):
    rows = [o for o in STORE['orders'] if o['UserNo'] == p.get('userno') and str(o['State']) == p.get('state')]
    rows.sort(key=lambda o: -o['OrderId'])
    part, info = paged(rows, p)
    width = int(p.get('width') or 0)
    dlist = []
    for o in part:
        s = store_of(o['StoreNo'])
        dlist.append({'OrderId': o['OrderId'], 'StoreNo': o['StoreNo'], 'StoreName': s['StoreName'],
                      'F_PicPath': IMG + 'store%d.png' % s['ID'], 'OrderTimeStr': o['Date'] + ' ' + o['Hour'],
                      'Width': width, 'Height': width * 2 // 3})
    return {'PageInfo': dict(info, DList=dlist)}


@route('store/FW_OrderDetail')
def order_detail(p, **_):
    o = find(STORE['orders'], 'OrderId', p.get('orderId'))
    if o is None:
        return ''
    return {'ID': o['OrderId'], 'UserNo': o['UserNo'], 'StoreNo': o['StoreNo'], 'State': o['State'],
            'StateStr': ORDER_TEXT[o['State']], 'ReserveDateStr': o['Date'], 'ReserveTimeStr': o['Hour'],
            'GoShopTimeStr': o['Date'] + ' ' + o['Hour'], 'Number': o['Number'], 'Message': o['Message'],
            'ReservationTypeStr': find(STORE['appointmentTypes'], 'Value', o['Type'])['Name'],
            'Contacts': o['Contacts'], 'ContactsTel': o['ContactsTel'], 'Name': o.get('Name', ''),
            'Mobile': o.get('Mobile', '')}


@route('store/FW_OrderCancle')
def order_cancel(p, **_):
    o = find(STORE['orders'], 'OrderId', p.get('orderId'))
    if o is None:
        raise Fail('预约不存在', '404')
    if o['State'] != 0:
        raise Fail('该预约已%s，不能取消' % ORDER_TEXT[o['State']][1:], '400')
    o['State'] = 2
    return envelope('预约已取消', str(o['OrderId']))


# ---- activities ----

def activity_of(no):
    return find(STORE['activities'], 'ActivityNo', no)


def registrations(no):
    return [r for r in STORE['registrations'] if r['ActivityNo'] == no]


@route('store/FW_ActivityByNo')
def activity_by_no(p, **_):
    a = activity_of(p.get('activityNo'))
    if a is None:
        return ''  # nothing under that number: an empty Value
    regs = registrations(a['ActivityNo'])
    mine = next((r for r in regs if r['UserNo'] == p.get('userno')), None)
    full = len(regs) >= int(a['ActivityNum'])
    state = mine['State'] if mine else (2 if full else 5)
    return dict(a, RegisterNum=len(regs), State=state, StateStr=STATE_TEXT[state],
                IsCanYu=0 if (full and not mine) else 1)


@route('store/FW_ActivityRegisterSubmit')
def activity_register(p, **_):
    if member(p.get('userno', '')) is None:
        raise Fail('请先登录', '401')
    a = activity_of(p.get('activityNo'))
    if a is None:
        raise Fail('活动不存在', '404')
    if a['Type'] == 0 or a['IsAllActivityRegister'] != 1:
        raise Fail('该活动无需报名', '400')
    regs = registrations(a['ActivityNo'])
    if any(r['UserNo'] == p['userno'] for r in regs):
        raise Fail('您已报名该活动', '400')
    if len(regs) >= int(a['ActivityNum']):
        raise Fail('名额已满', '400')
    if not p.get('name', '').strip() or not p.get('mobile', '').strip() or p.get('sex') not in ('0', '1'):
        raise Fail('请填写姓名、性别和电话', '400')
    STORE['registrations'].append({'ActivityNo': a['ActivityNo'], 'UserNo': p['userno'], 'Name': p['name'].strip(),
                                   'Sex': '男' if p['sex'] == '1' else '女', 'Mobile': p['mobile'].strip(),
                                   'State': 0, 'SubmitTimeStr': now()})
    return a['ActivityNo']


@route('store/FW_ActivityRegisterDetail')
def activity_register_detail(p, **_):
    r = next((r for r in registrations(p.get('activityNo')) if r['UserNo'] == p.get('userno')), None)
    if r is None:
        return ''
    return dict({k: r[k] for k in ('Name', 'Sex', 'Mobile', 'SubmitTimeStr')}, StateStr=STATE_TEXT[r['State']])


@route('store/FW_MyVActivityList')
def my_activities(p, **_):
    regs = sorted((r for r in STORE['registrations'] if r['UserNo'] == p.get('userno')),
                  key=lambda r: r['SubmitTimeStr'], reverse=True)
    part, info = paged(regs, p)
    dlist = [dict(activity_of(r['ActivityNo']), RegisterNum=len(registrations(r['ActivityNo'])), State=r['State'],
                  StateStr=STATE_TEXT[r['State']], IsCanYu=1) for r in part]
    return {'PageInfo': dict(info, DList=dlist)}
