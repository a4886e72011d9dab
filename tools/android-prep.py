#!/usr/bin/env python3
"""Puts the sources, the AARs' classes and resources in place for a JVM build run under Robolectric.

Called by Maven (exec-maven-plugin, generate-sources) as:
    android-prep.py FRAMEWORK_RES_APK AAR_LIST
where AAR_LIST is a file holding the AARs' paths as one class path (dependency:build-classpath).
It
  0. mirrors src/main/java into target/src (symbolic links), less the paths that README.md lists
     under "Left out of the build", which Maven compiles (Kotlin first, then Java);
  1. unpacks each AAR's classes.jar and libs/*.jar into target/classes;
  2. links src/main/res with every AAR's res/ using Debian's aapt (v1), with the ids of
     src/main/java/com/welleto/R.java pinned through a public.xml made from it, and fails when
     aapt's ids differ from R.java's;
  3. compiles the libraries' R classes into target/classes (com.welleto.R stays the committed one);
  4. writes the merged manifest (the app's, plus the libraries' components) and Robolectric's
     com/android/tools/test_config.properties.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
OUT = os.path.join(TARGET, 'android')
CLASSES = os.path.join(TARGET, 'classes')
APP_RES = os.path.join(ROOT, 'src', 'main', 'res')
APP_MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
SOURCES = os.path.join(ROOT, 'src', 'main', 'java')
APP_R = os.path.join(SOURCES, 'com', 'welleto', 'R.java')
ANDROID = '{http://schemas.android.com/apk/res/android}'
FILE_TYPES = ('drawable', 'mipmap', 'raw', 'font', 'xml', 'layout', 'anim', 'animator', 'color', 'menu')


def mirror_sources():
    readme = open(os.path.join(ROOT, 'README.md'), encoding='utf-8').read()
    section = readme.split('## Left out of the build', 1)[1].split('\n## ', 1)[0]
    left_out = re.findall(r'^- `src/main/java/([^`]+)`', section, re.M)
    mirror = os.path.join(TARGET, 'src')
    shutil.rmtree(mirror, ignore_errors=True)
    for d, _, files in os.walk(SOURCES):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), SOURCES)
            if not any(rel == p or rel.startswith(p.rstrip('/') + '/') for p in left_out):
                os.makedirs(os.path.join(mirror, os.path.dirname(rel)), exist_ok=True)
                os.symlink(os.path.join(d, f), os.path.join(mirror, rel))


def stamp_of(paths):
    h = hashlib.sha256(open(__file__, 'rb').read())
    for p in paths:
        for d, _, files in sorted(os.walk(p)) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in sorted(files):
                fp = os.path.join(d, f)
                h.update(fp.encode()); h.update(str(os.path.getmtime(fp)).encode())
    return h.hexdigest()


def framework_attrs(framework):
    """The android: attribute names that the framework aapt links against knows."""
    dump = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)', dump))


def clean_values(text, known, macros=None):
    """aapt v1 reads <id> and fraction <dimen> only as <item>, has no <macro> (aapt2 expands them where they are
    used), can't redeclare an android: attribute's format, and knows no attribute newer than its
    framework."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">([^<]*)</id>', r'<item type="id" name="\1">\2</item>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    if macros:
        text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
    unknown = lambda name: name not in known
    text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
    text = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', lambda m: '' if unknown(m.group(1)) else m.group(0), text)
    text = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>', lambda m: '' if unknown(m.group(1)) else m.group(0), text)
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if unknown(m.group(1)) else m.group(0), text)
    return text


def newer_than_framework(entry):
    """A res/ folder for an API level above the framework's (29), which aapt v1 can't link."""
    m = re.search(r'-v(\d+)/', entry)
    return m is not None and int(m.group(1)) > 29


def unpack_aar(aar, known, manifests):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for jar in [n for n in names if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]:
            with z.open(jar) as f, zipfile.ZipFile(f) as classes:
                for entry in classes.namelist():
                    if entry.endswith('/') or entry.endswith('module-info.class') or \
                            re.match(r'META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))$', entry):
                        continue
                    if entry.startswith('META-INF/services/'):  # a service list may come from several jars
                        dest = os.path.join(CLASSES, entry)
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        open(dest, 'ab').write(classes.read(entry) + b'\n')
                    else:  # classes, and the .kotlin_module files Kotlin finds top-level functions by
                        classes.extract(entry, CLASSES)
        manifest = z.read('AndroidManifest.xml').decode('utf-8') if 'AndroidManifest.xml' in names else None
        res = [n for n in names if n.startswith('res/') and not n.endswith('/') and not newer_than_framework(n)]
        if manifest:
            manifests.append(manifest)
        if not res:
            return None, manifest
        res_dir = os.path.join(OUT, 'aar-res', name)
        macros = {}
        for n in [n for n in res if n.startswith('res/values/')]:
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(n).decode('utf-8')))
        for n in res:
            dest = os.path.join(res_dir, n)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            data = z.read(n)
            if n.endswith('.xml'):
                text = clean_values(data.decode('utf-8'), known, macros)
                if not n.startswith('res/values'):
                    text = text.replace('"@id/', '"@+id/')  # aapt v1 has no forward references
                data = text.encode('utf-8')
            open(dest, 'wb').write(data)
        return os.path.join(res_dir, 'res'), manifest


def read_r_java(path):
    ids, kind = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', line)
        if m and kind:
            ids[(kind, m.group(1))] = int(m.group(2), 16)
    return ids


def app_resources():
    """(type, name) of every resource that src/main/res declares, names as R.java spells them."""
    found = set()
    for d in os.listdir(APP_RES):
        kind = d.split('-')[0]
        for f in os.listdir(os.path.join(APP_RES, d)):
            if kind in FILE_TYPES:
                found.add((kind, f.split('.')[0]))
            elif kind == 'values':
                for el in ET.parse(os.path.join(APP_RES, d, f)).getroot():
                    tag = {'string-array': 'array', 'integer-array': 'array', 'item': el.get('type')}.get(el.tag, el.tag)
                    found.add((tag, el.get('name').replace('.', '_')))
    return found


def write_public_xml(r_ids):
    present = app_resources()
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    names = {}
    for d in os.listdir(APP_RES):
        if d.startswith('values'):
            for f in os.listdir(os.path.join(APP_RES, d)):
                for el in ET.parse(os.path.join(APP_RES, d, f)).getroot():
                    if el.get('name'):
                        names[el.get('name').replace('.', '_')] = el.get('name')
    for (kind, name), rid in sorted(r_ids.items(), key=lambda x: x[1]):
        if (kind, name) in present:
            lines.append(f'  <public type="{kind}" name="{names.get(name, name)}" id="0x{rid:08x}"/>')
    lines.append('</resources>')
    public_dir = os.path.join(OUT, 'public-res', 'values')
    os.makedirs(public_dir, exist_ok=True)
    open(os.path.join(public_dir, 'public.xml'), 'w').write('\n'.join(lines) + '\n')
    return os.path.dirname(public_dir)


def merge_manifest(manifests, known):
    """The app's manifest with the libraries' components merged in as Gradle's manifest merger does
    (activities, services, providers and receivers by name, with their meta-data; ${applicationId}
    is the app's package), less what aapt v1 can't read."""
    ET.register_namespace('android', ANDROID[1:-1])
    tree = ET.parse(APP_MANIFEST)
    package = tree.getroot().get('package')
    app = tree.getroot().find('application')
    declared = {(e.tag, e.get(ANDROID + 'name')): e for e in app}
    for text in manifests:
        lib_app = ET.fromstring(text.replace('${applicationId}', package)).find('application')
        for element in lib_app if lib_app is not None else []:
            if element.tag not in ('activity', 'service', 'provider', 'receiver', 'meta-data') or \
                    element.get('{http://schemas.android.com/tools}node') in ('remove', 'removeAll'):
                continue
            same = declared.get((element.tag, element.get(ANDROID + 'name')))
            if same is None:
                app.append(element)
                declared[(element.tag, element.get(ANDROID + 'name'))] = element
            else:  # e.g. Firebase's ComponentDiscoveryService gathers every library's registrars
                names = {c.get(ANDROID + 'name') for c in same}
                same.extend(c for c in element if c.get(ANDROID + 'name') not in names)
    path = os.path.join(OUT, 'AndroidManifest.xml')
    text = clean_values(ET.tostring(tree.getroot(), encoding='unicode'), known)
    open(path, 'w', encoding='utf-8').write('<?xml version="1.0" encoding="utf-8"?>\n' + text)
    return path


def main(framework, aar_list):
    mirror_sources()
    aars = [p for p in open(aar_list).read().strip().split(os.pathsep) if p.endswith('.aar')]
    stamp_file = os.path.join(OUT, 'stamp')
    stamp = stamp_of(aars + [APP_RES, APP_MANIFEST, APP_R])
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp and os.path.exists(config):
        return
    shutil.rmtree(OUT, ignore_errors=True)
    os.makedirs(OUT)
    known = framework_attrs(framework)
    manifests, res_dirs, packages = [], [], []
    for aar in aars:
        res_dir, manifest = unpack_aar(aar, known, manifests)
        if res_dir:
            res_dirs.append(res_dir)
        if manifest:
            packages.append(ET.fromstring(manifest).get('package'))
    r_ids = read_r_java(APP_R)
    public_res = write_public_xml(r_ids)
    manifest = merge_manifest(manifests, known)
    gen = os.path.join(OUT, 'r')
    apk = os.path.join(OUT, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
           '-M', manifest, '-I', framework, '-J', gen, '-F', apk,
           '--extra-packages', ':'.join(sorted(set(packages) - {'com.welleto'})),
           '-S', APP_RES, '-S', public_res]
    for d in res_dirs:
        cmd += ['-S', d]
    os.makedirs(gen)
    subprocess.run(cmd, check=True)

    generated = os.path.join(gen, 'com', 'welleto', 'R.java')
    linked = read_r_java(generated)
    wrong = [f'{k}/{n}: R.java 0x{v:08x}, aapt 0x{linked[(k, n)]:08x}'
             for (k, n), v in sorted(r_ids.items()) if (k, n) in linked and linked[(k, n)] != v]
    if wrong:
        sys.exit('aapt gave other ids than R.java:\n' + '\n'.join(wrong))
    os.remove(generated)  # the committed com.welleto.R is compiled with the app

    sources = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f.endswith('.java')]
    os.makedirs(CLASSES, exist_ok=True)
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', CLASSES] + sources, check=True)

    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n'
                'android_custom_package=com.welleto\n')
    open(stamp_file, 'w').write(stamp)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
