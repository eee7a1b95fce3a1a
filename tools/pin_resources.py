#!/usr/bin/env python3
# Writes src/main/res/values/public.xml (each resource that res/ defines, pinned to its id in
# src/main/java/u/best/R.java) and values/ids.xml (the ids the layouts declare, which aapt needs
# before it accepts a public id). Run it after adding or removing a resource.
import os, re
root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main')
res = os.path.join(root, 'res')
R = open(os.path.join(root, 'java', 'u', 'best', 'R.java'), encoding='utf-8').read()
ids = {}
for cls, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', R, re.S):
    for name, value in re.findall(r'int (\w+)=(0x[0-9a-f]+)', body):
        ids[(cls, name)] = value
defined, layout_ids = set(), set()
VALUE_TAGS = {'string': 'string', 'string-array': 'array', 'style': 'style', 'color': 'color', 'dimen': 'dimen'}
for folder in sorted(os.listdir(res)):
    kind = folder.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res, folder))):
        text = open(os.path.join(res, folder, f), encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
        if kind in ('drawable', 'layout'):
            defined.add((kind, f.split('.')[0]))
        if kind == 'values' and f not in ('public.xml', 'ids.xml'):
            for tag, name in re.findall(r'<(string-array|string|style|color|dimen) name="(\w+)"', text):
                defined.add((VALUE_TAGS[tag], name))
        layout_ids.update(re.findall(r'@\+id/(\w+)', text))
defined |= {('id', n) for n in layout_ids}
missing = sorted(d for d in defined if d not in ids)
if missing:
    print('not in R.java (left unpinned):', missing)
with open(os.path.join(res, 'values', 'public.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for key in sorted((d for d in defined if d in ids), key=lambda d: int(ids[d], 16)):
        out.write('    <public type="%s" name="%s" id="%s"/>\n' % (key[0], key[1], ids[key]))
    out.write('</resources>\n')
with open(os.path.join(res, 'values', 'ids.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in sorted(layout_ids):
        out.write('    <item type="id" name="%s"/>\n' % name)
    out.write('</resources>\n')
