#!/usr/bin/env python3
"""Stub server: a small working replacement of the app's backend, for runs and tests.

Listens on 127.0.0.1 ports 41001 (the API), 43001 (uploads) and 80 (downloads, where the
process may bind it). Data is seeded from stubs/data/*.json and kept in memory; the handlers
in stubs/routes/*.py read and change it. Every API reply is the app's envelope
{"Code", "Message", "Value"} with Value as JSON text, and carries a Content-Length.
"""
import cgi
import glob
import importlib.util
import io
import json
import os
import struct
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit, unquote

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = {}
ROUTES = {}
UPLOADS = {}  # the bytes of each uploaded picture, by its img/ path
LOCK = threading.RLock()


class Fail(Exception):
    """Raised by a handler to answer with a Code other than "200"."""

    def __init__(self, message, code='500'):
        Exception.__init__(self, message)
        self.code = code


def route(*paths):
    def add(fn):
        for p in paths:
            ROUTES[p.lower()] = fn
        return fn
    return add


def load():
    for f in sorted(glob.glob(os.path.join(HERE, 'data', '*.json'))):
        with open(f, encoding='utf-8') as fh:
            DATA[os.path.basename(f)[:-5]] = json.load(fh)
    for f in sorted(glob.glob(os.path.join(HERE, 'routes', '*.py'))):
        name = 'routes_' + os.path.basename(f)[:-3]
        spec = importlib.util.spec_from_file_location(name, f)
        sys.modules[name] = importlib.util.module_from_spec(spec)
        spec.loader.exec_module(sys.modules[name])


def page(items, params, size=10):
    """Items of page params['pageno'] (from 1), and whether it is the last page."""
    no = max(int(params.get('pageno') or params.get('pageNo') or 1), 1)
    size = int(params.get('pagesize') or params.get('pageSize') or size)
    part = items[(no - 1) * size:no * size]
    return part, no * size >= len(items)


def png(name, size=64):
    """A solid PNG whose colour follows its name, for the picture URLs the data names."""
    import zlib
    rgb = bytes(zlib.crc32(name.encode('utf-8')).to_bytes(4, 'big')[:3])
    raw = b''.join(b'\0' + rgb * size for _ in range(size))

    def chunk(kind, data):
        return (struct.pack('>I', len(data)) + kind + data
                + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def keep(name, data):
    """Keeps an uploaded picture's bytes and gives the URL that serves exactly them."""
    UPLOADS['img/' + name] = data
    return 'http://api.paper.example:41001/img/' + name


def size(data):
    """Width and height of a PNG or JPEG picture, or None for anything else."""
    if data[:8] == b'\x89PNG\r\n\x1a\n':
        return struct.unpack('>II', data[16:24])
    i = 2
    while data[:2] == b'\xff\xd8' and i + 9 <= len(data):
        marker, length = data[i + 1], struct.unpack('>H', data[i + 2:i + 4])[0]
        if 0xc0 <= marker <= 0xcf and marker not in (0xc4, 0xc8, 0xcc):  # a frame header
            h, w = struct.unpack('>HH', data[i + 5:i + 9])
            return w, h
        i += 2 + length
    return None


@route('img/*')
def image(params, path, **kw):
    if path in UPLOADS:
        return ('raw', 'image/jpeg' if UPLOADS[path][:2] == b'\xff\xd8' else 'image/png', UPLOADS[path])
    return ('raw', 'image/png', png(path))


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        sys.stderr.write('%s %s\n' % (self.server.server_port, fmt % args))

    def do_GET(self):
        self.answer(b'')

    def do_POST(self):
        length = int(self.headers.get('Content-Length') or 0)
        self.answer(self.rfile.read(length) if length else b'')

    def answer(self, body):
        url = urlsplit(self.path)
        path = '/'.join(p for p in unquote(url.path).split('/') if p)
        params = dict(parse_qsl(url.query, keep_blank_values=True))
        files = {}
        ctype = self.headers.get('Content-Type', '')
        if body and ctype.startswith('multipart/form-data'):
            form = cgi.FieldStorage(fp=io.BytesIO(body), environ={'REQUEST_METHOD': 'POST'},
                                    headers={'content-type': ctype, 'content-length': str(len(body))})
            for key in form.keys():
                for item in (form[key] if isinstance(form[key], list) else [form[key]]):
                    if item.filename:
                        files.setdefault(key, []).append((item.filename, item.value))
                    else:
                        params[key] = item.value
        elif body:
            params.update(parse_qsl(body.decode('utf-8', 'replace'), keep_blank_values=True))
        fn = ROUTES.get(path.lower())
        if fn is None:
            fn = ROUTES.get(path.lower().split('/')[0] + '/*')
        if fn is None:
            return self.send(404, b'not found', 'text/plain')
        try:
            with LOCK:
                result = fn(params, files=files, port=self.server.server_port, path=path)
        except Fail as e:
            return self.envelope(e.code, str(e), '')
        except Exception as e:  # a request the data can't answer
            return self.envelope('500', '%s: %s' % (type(e).__name__, e), '')
        if isinstance(result, tuple) and result and result[0] == 'raw':
            return self.send(200, result[2], result[1])
        value = result if isinstance(result, str) else json.dumps(result, ensure_ascii=False)
        self.envelope('200', 'ok', value)

    def envelope(self, code, message, value):
        body = json.dumps({'Code': code, 'Message': message, 'Value': value}, ensure_ascii=False)
        self.send(200, body.encode('utf-8'), 'application/json; charset=utf-8')

    def send(self, status, body, ctype):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def main():
    load()
    ports = [int(p) for p in os.environ.get('STUB_PORTS', '41001,43001,80').split(',')]
    servers = []
    for port in ports:
        try:
            servers.append(ThreadingHTTPServer(('127.0.0.1', port), Handler))
        except OSError as e:
            sys.stderr.write('port %d not served: %s\n' % (port, e))
    for s in servers[1:]:
        threading.Thread(target=s.serve_forever, daemon=True).start()
    print('stub server on ports', [s.server_port for s in servers], flush=True)
    servers[0].serve_forever()


sys.modules.setdefault('server', sys.modules[__name__])
if __name__ == '__main__':
    main()
