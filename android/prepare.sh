#!/usr/bin/env bash
# Unpacks AARs copied by maven-dependency-plugin, puts their classes on the
# class path (target/classes for main AARs, target/test-classes for test-only
# AARs), compiles resources with Debian's aapt into R.java + resources.ap_,
# and writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
BASE="$1"            # ${project.basedir}
OUT="$2"             # ${project.build.directory}
EXTRA_PKGS="${3:-}"  # extra R packages, colon separated
ANDROID_ALL="${4:-}" # android-all jar: its android.R$attr ids are added to aapt's framework
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

A="$OUT/android"
rm -rf "$A/unpacked" "$OUT/generated-sources/r"
mkdir -p "$A/unpacked" "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/generated-sources/r"

# Debian's framework-res.apk is API 29. Newer AndroidX res use attrs such as
# android:lStar (API 31): build a tiny package "android" (id 0x01) that
# declares every android.R.attr of android-all missing from API 29, with the
# same ids, and give it to aapt as a second -I.
FW_EXTRA="$A/framework-extra.apk"
if [ -n "$ANDROID_ALL" ] && [ ! -f "$FW_EXTRA" ]; then
  x="$A/framework-extra"; rm -rf "$x"; mkdir -p "$x/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$x/AndroidManifest.xml"
  javap -cp "$ANDROID_ALL" -constants 'android.R$attr' \
    | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' > "$x/new.txt"
  aapt dump resources "$FRAMEWORK_RES" \
    | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$x/old.txt"
  awk 'NR==FNR{have[$1]=1;next} !($1 in have)' "$x/old.txt" "$x/new.txt" > "$x/missing.txt"
  { echo "<resources>"; awk '{printf "  <attr name=\"%s\"/>\n", $1}' "$x/missing.txt"; echo "</resources>"; } > "$x/res/values/attrs.xml"
  { echo "<resources>"; awk '{printf "  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2}' "$x/missing.txt"; echo "</resources>"; } > "$x/res/values/public.xml"
  aapt package -f -x -M "$x/AndroidManifest.xml" -S "$x/res" -F "$FW_EXTRA"
fi
includes=(-I "$FRAMEWORK_RES"); [ -f "$FW_EXTRA" ] && includes+=(-I "$FW_EXTRA")

res_args=() ; pkgs=()
for aar in "$A"/aars-all/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d="$A/unpacked/$name"
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  # main AARs' classes go to target/classes, test-only ones to target/test-classes:
  # both are on Maven's class paths already (kotlin-maven-plugin then must not
  # write into them: see <output>/<testOutput> in the pom)
  if [ -e "$A/aars-main/$name.aar" ]; then dest="$OUT/classes"; main=1; else dest="$OUT/test-classes"; main=0; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && python3 "$BASE/android/jetify.py" "$j"   # support-library names -> AndroidX
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"   # keeps META-INF/*.kotlin_module (Kotlin top-level functions)
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  if [ $main = 1 ]; then
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt 1 rejects a format on a re-declared android: attr (constraintlayout's Transform)
      # and it knows no <id name=".."/> shorthand (aapt 2 writes it)
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
      # aapt 1 resolves no forward "@id/x" reference to an id declared later in the file (material)
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
      res_args+=(-S "$d/res")
    fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
[ -n "$EXTRA_PKGS" ] && pkgs+=($(echo "$EXTRA_PKGS" | tr ':' ' '))
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
if ! aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" \
  "${includes[@]}" \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$A/resources.ap_" > "$A/aapt.log" 2>&1; then
  grep -v '^ResourceType W' "$A/aapt.log" >&2; exit 1
fi
grep -v '^ResourceType W' "$A/aapt.log" >&2 || true

pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$A/resources.ap_
android_custom_package=$pkg
PROPS
echo "prepare.sh: $(ls "$A"/aars-all | wc -l) AARs, $(echo "$extra" | tr ":" "\n" | wc -l) R packages"
