"""What the app asks at its start: device registration, start pictures, the version and its
download, and the about pages."""
import io
import time
import zipfile

from server import DATA, Fail, route

NEWS = DATA['news']


@route('store/DeviceToken')
def device_token(p, **_):
    """Registers a device once; answers its registration number."""
    token = p.get('token', '')
    if not token:
        raise Fail('设备号为空', '400')
    d = next((d for d in NEWS['devices'] if d['token'] == token), None)
    if d is None:
        d = {'id': len(NEWS['devices']) + 1, 'token': token, 'type': p.get('type', ''), 'time': int(time.time() * 1000)}
        NEWS['devices'].append(d)
    return str(d['id'])


@route('app/linkpage_list')
def link_pages(p, **_):
    return [{'id': x['id'], 'imgurl': x['imgurl']} for x in NEWS['linkpages']]


@route('app/aboutpage_listupdate')
def about_pages(p, **_):
    return [{'imgurl': u} for u in NEWS['aboutpages']]


def version(type_):
    v = NEWS['versions'].get(type_)
    if v is None:
        raise Fail('没有该平台的版本', '404')
    return v


@route('app/getNewVersion')
def new_version(p, **_):
    return {'VersionNo': version(p.get('type', ''))}


@route('app/newsapp.apk')
def apk(p, **_):
    """The download getVer names: a small archive that says which version it is."""
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w') as z:
        z.writestr('version.txt', version('android'))
    return ('raw', 'application/vnd.android.package-archive', buf.getvalue())
