#!/usr/bin/env python3
"""Rewrites the support-library class names in a jar's class files to their AndroidX names
(what Gradle's jetifier does for a library built before AndroidX), in place.
Only constant-pool UTF-8 entries change; they are length-prefixed and referred to by index,
so nothing else in a class file moves."""
import re, struct, sys, zipfile, shutil, os

MAP = [  # longest prefixes first
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),  # Fragment, FragmentActivity, FragmentManager
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
    ("android/support/v4/content/", "androidx/core/content/"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/annotation/", "androidx/annotation/"),
]
PAT = re.compile("|".join(re.escape(a) for a, _ in MAP))
TO = dict(MAP)

def fix_class(data):
    out = bytearray(data[:10]); n = struct.unpack(">H", data[8:10])[0]; i = 10; k = 1
    while k < n:
        tag = data[i]
        if tag == 1:
            ln = struct.unpack(">H", data[i+1:i+3])[0]; s = data[i+3:i+3+ln]
            t = PAT.sub(lambda m: TO[m.group(0)], s.decode("utf-8", "surrogateescape")).encode("utf-8", "surrogateescape")
            out += bytes([1]) + struct.pack(">H", len(t)) + t; i += 3 + ln
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i+size]; i += size
            if tag in (5, 6): k += 1
        k += 1
    return bytes(out + data[i:])

def main(jar):
    with zipfile.ZipFile(jar) as z:
        items = [(info, z.read(info)) for info in z.infolist()]
    if not any(name.filename.endswith(".class") and b"android/support/" in d for name, d in items):
        return
    tmp = jar + ".tmp"
    with zipfile.ZipFile(tmp, "w", zipfile.ZIP_DEFLATED) as z:
        for info, d in items:
            z.writestr(info, fix_class(d) if info.filename.endswith(".class") and b"android/support/" in d else d)
    shutil.move(tmp, jar)

for j in sys.argv[1:]:
    main(j)
