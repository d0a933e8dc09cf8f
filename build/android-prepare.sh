#!/usr/bin/env bash
# Runs inside `mvn` (exec-maven-plugin, phase generate-sources), after maven-dependency-plugin
# copied every AAR dependency (transitive ones too) to target/aar-files/ (test ones: target/test-aar-files/).
#  1. unzips each AAR to target/aars/<group.artifact>/ and puts its classes.jar (+ libs/*.jar) into
#     target/classes (test AARs: target/test-classes), so javac, surefire and exec:exec see them;
#  2. runs Debian's aapt (v1) once over src/main/res + every AAR's res/ against framework-res.apk:
#     -> target/generated-sources/r/**/R.java for the app package AND every AAR's package (same ids),
#     -> target/resources.ap_ (binary AndroidManifest.xml + resources.arsc + compiled res/ + assets),
#        which Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
BASE=${1:?basedir}; TARGET=${2:?build dir}; FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
GEN=$TARGET/generated-sources/r
MANIFEST=$BASE/src/main/AndroidManifest.xml; RES=$BASE/src/main/res; ASSETS=$BASE/src/main/assets

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

STAMP=$TARGET/.android-prepare.stamp
# Skip when nothing changed since the last run (pom, manifest, res, assets, this script, AARs).
if [ -f "$STAMP" ] && [ -f "$TARGET/resources.ap_" ] && [ -d "$GEN" ] &&
   [ -z "$(find "$BASE/pom.xml" "$MANIFEST" "$RES" "$ASSETS" "$0" "$TARGET/aar-files" "$TARGET/test-aar-files" \
            -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  exit 0
fi

explode() { # $1 = dir of .aar files, $2 = where to unzip each, $3 = class output dir
  [ -d "$1" ] || return 0
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    d="$2/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # exit code 11 = "nothing matched the -x pattern" (jar without META-INF): fine
      if [ -f "$j" ]; then unzip -qqo "$j" -d "$3" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
  done
}
explode "$TARGET/aar-files" "$TARGET/aars" "$TARGET/classes"
explode "$TARGET/test-aar-files" "$TARGET/test-aars" "$TARGET/test-classes"

# 2. resources: app res first (first -S wins), then each AAR's res; one R class per package.
S_ARGS=(-S "$RES"); PKGS=()
for d in "$TARGET"/aars/*/; do
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then S_ARGS+=(-S "${d}res"); fi
  pkg=$(tr '\n' ' ' < "${d}AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done
# assets: each AAR's assets (e.g. the icon font), then the app's own
MERGED=$TARGET/merged-assets; rm -rf "$MERGED"; mkdir -p "$MERGED"
for d in "$TARGET"/aars/*/assets "$ASSETS"; do if [ -d "$d" ]; then cp -r "$d"/. "$MERGED"/; fi; done
A_ARGS=(-A "$MERGED")
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${S_ARGS[@]}" "${A_ARGS[@]}" -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$GEN" -F "$TARGET/resources.ap_"
# aapt also writes <package>/Manifest.java when the manifest declares <permission>s; the app keeps
# its own org/galradex/mobile/Manifest.java, so drop the generated one (duplicate class otherwise).
find "$GEN" -name Manifest.java -delete
touch "$STAMP"
