#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after dependency:copy-dependencies
# has put every resolved AAR in target/aar. Maven puts no AAR on a class path, so:
#  1. unpack each AAR; merge its classes.jar (and libs/*.jar) into target/classes,
#     which is on both the compile and the test class path;
#  2. rewrite the aapt2-only syntax that AAR res folders contain, so aapt v1 takes it;
#  3. aapt: link app res + every AAR res against framework-res.apk (API 29) into
#     target/resources.ap_ (read by Robolectric) and write R.java for the app and for
#     every library package that has resources (their code reads their own R).
# Needs: aapt, android-framework-res, unzip (Debian packages).
set -euo pipefail
for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "$tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
basedir=$1
target=$2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r

rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" "$target/classes"
res=()
pkgs=()
for aar in "$target"/aar/*.aar; do
  d=$unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done

# aapt v1 rejects three aapt2-isms found in AARs:
#  <id name="x"/>                            -> <item type="id" name="x"/>   (lifecycle, savedstate)
#  <attr format="..." name="android:x"/>     -> <attr name="android:x"/>     (constraintlayout 2.1)
#  "@id/x" used before any "@+id/x"          -> "@+id/x"                     (material 1.4 layouts)
find "$unpacked" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
find "$unpacked" -path '*/res/*' -not -path '*/res/values*' -name '*.xml' \
  -exec sed -i -e 's#"@id/#"@+id/#g' {} +

assets=()
if [ -d "$basedir/src/main/assets" ]; then assets=(-A "$basedir/src/main/assets"); fi

aapt package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -I "$fw" \
  -S "$basedir/src/main/res" "${res[@]}" \
  "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" \
  -F "$target/resources.ap_"
