#!/usr/bin/env python3
"""Developer aid: compiles (offline) and adds an <exclude> line to pom.xml for every source file
that fails, until the build passes; the first error of each file is kept in target/reasons.json."""
import re, subprocess, sys, time
import os
root=os.environ.get('ROOT', os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
pom=root+'/pom.xml'
def cur():
    s=open(pom).read()
    m=re.search(r'(<excludes>\n)(.*?)(\s*</excludes>)', s, re.S)
    return s, m, re.findall(r'<exclude>([^<]+)</exclude>', m.group(2))
for it in range(30):
    t=time.time()
    r=subprocess.run('cd '+root+' && mvn -B -o compile > '+root+'/target/loop.log 2>&1', shell=True)
    log=open(root+'/target/loop.log').read()
    if r.returncode==0:
        print('SUCCESS after', it); break
    bad=set(re.findall(r'\[ERROR\] '+re.escape(root)+'/target/src-main/([^:\[]+?\.(?:kt|java))', log))
    if not bad:
        print('no file errors; see target/loop.log'); sys.exit(1)
    import json
    try: reasons=json.load(open(root+'/target/reasons.json'))
    except Exception: reasons={}
    for f in bad:
        mm=re.search(r'\[ERROR\] '+re.escape(root)+'/target/src-main/'+re.escape(f)+r'[^\n]*?(?:\) |\] )([^\n]+)', log)
        if mm : reasons[f]=mm.group(1).strip()[:160]
    json.dump(reasons, open(root+'/target/reasons.json','w'), indent=0, sort_keys=True)
    s,m,ex=cur()
    ex=sorted(set(ex)|bad)
    body=''.join('                    <exclude>%s</exclude>\n'%e for e in ex)
    s=s[:m.start(2)]+body+s[m.end(2):].lstrip('\n').join(['',''])
    s=re.sub(r'(<excludes>\n)(.*?)(\s*</excludes>)', lambda mm: mm.group(1)+body+'                  </excludes>', s, flags=re.S)
    open(pom,'w').write(s)
    print(it, 'excluded +%d = %d, %.0fs'%(len(bad), len(ex), time.time()-t), flush=True)
