#!/usr/bin/env python3
"""Writes src/main/res/values/ids.xml and public.xml so that aapt gives each resource that res/
defines the id that src/main/java/com/prirolix/main/R.java gives it. Run from the project's root."""
import os, re, sys

RES = 'src/main/res'
rjava = open('src/main/java/com/prirolix/main/R.java', encoding='utf-8').read()
ids = {}
for block in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', rjava, re.S):
    for name, value in re.findall(r'public static final int (\w+) = (-?\d+);', block.group(2)):
        ids[(block.group(1), name)] = int(value)

defined = set()
view_ids = set()
for folder in sorted(os.listdir(RES)):
    kind = folder.split('-')[0]
    for f in sorted(os.listdir(os.path.join(RES, folder))):
        path = os.path.join(RES, folder, f)
        text = open(path, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
        view_ids.update(re.findall(r'@\+id/(\w+)', text))
        if kind == 'values':
            if f in ('public.xml', 'ids.xml'):
                continue
            for tag, name in re.findall(r'<(string|color|dimen|style|array|string-array|integer-array|integer|bool|drawable)\s[^>]*?name="([\w.]+)"', text):
                defined.add(({'string-array': 'array', 'integer-array': 'array'}.get(tag, tag), name))
            for name in re.findall(r'<attr\s+name="(\w+)"\s+format', text):
                defined.add(('attr', name))
        else:
            defined.add((kind, f.split('.')[0]))

missing = [i for i in sorted(view_ids) if ('id', i) not in ids]
if missing:
    sys.exit('ids not in R.java: ' + ', '.join(missing))
with open(os.path.join(RES, 'values/ids.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in sorted(view_ids):
        out.write('    <item type="id" name="%s"/>\n' % i)
    out.write('</resources>\n')
defined.update(('id', i) for i in view_ids)
with open(os.path.join(RES, 'values/public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(defined):
        key = (kind, name.replace('.', '_'))
        if key not in ids:
            sys.exit('%s/%s is not in R.java' % key)
        out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, ids[key]))
    out.write('</resources>\n')
