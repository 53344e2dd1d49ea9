#!/usr/bin/env bash
# Unpack the AARs that maven-dependency-plugin copied, put their classes on the
# class path (target/classes, target/test-classes) and compile all resources with aapt.
# usage: tools/build-res.sh <project.basedir> <project.build.directory>
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$OUT/aar" "$OUT/generated-sources/r"
mkdir -p "$OUT/aar" "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r"

unpack() {  # $1 = dir of .aar files, $2 = where their classes go
  [ -d "$1" ] || return 0
  find "$1" -name '*.aar' | sort | while read -r f; do
    d="$OUT/aar/$(basename "$f" .aar)"
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
unpack "$OUT/aar-files" "$OUT/classes"
unpack "$OUT/aar-test-files" "$OUT/test-classes"

# resources for API levels above the framework-res we link against (29) can't link: drop them
find "$OUT"/aar/*/res -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -print0 | xargs -0 -r rm -rf

# aapt (v1) can't read some things AGP/aapt2 accepts in AAR values: rewrite them in the unpacked copies
#  - <id name="x"/>                      -> <item type="id" name="x"/>
#  - <attr name="android:foo" format=..> inside declare-styleable (a redefinition for aapt1) -> drop format
find "$OUT/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<dimen\s+name="([^"]+)">\s*([0-9.]+%)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  s{(<attr\b[^>]*>)}{ my $t = $1; $t =~ s/\s+format="[^"]*"//g if $t =~ /name="android:/; $t }ge;
'
#  - forward references to ids (@id/x before @+id/x in the same file) -> @+id/x (outside values)
find "$OUT"/aar/*/res -name '*.xml' -not -path '*/res/values*' -print0 | xargs -0 -r perl -pi -e 's{="\@id/}{="\@+id/}g'

args=()
pkgs=()
for d in "$OUT"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res"); pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

mkdir -p "$OUT/res-apk"
# aapt takes one assets folder: the app's assets and every library's, merged
rm -rf "$OUT/assets" && mkdir -p "$OUT/assets"
for d in "$BASE/src/main/assets" "$OUT"/aar/*/assets; do
  if [ -d "$d" ]; then cp -r "$d/." "$OUT/assets/"; fi
done
ASSETS=(-A "$OUT/assets")
[ -n "${AAPT_VERBOSE:-}" ] && set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  -S "$BASE/src/main/res" "${args[@]}" \
  "${ASSETS[@]}" \
  --extra-packages "$extra" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/res-apk/resources.ap_"
