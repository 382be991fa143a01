#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the Android libraries (aars) so that javac and
# Robolectric see their classes, then runs Debian's aapt to make R for the app and each library
# package, and the compiled resources (target/resources.ap_) that Robolectric loads.
# $1 = the framework-res.apk that aapt compiles against.
set -euo pipefail
fw="$1"
t=target
stamp=$t/resources.ap_
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $t/aars.txt $t/test-aars.txt -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
runtime=$(tr ':' '\n' < $t/aars.txt)
for a in $runtime $(tr ':' '\n' < $t/test-aars.txt); do
  d=$t/aar/$(basename "$a" .aar)
  [ -d "$d" ] && continue
  dest=$t/classes
  grep -qxF "$a" <<< "$runtime" || dest=$t/test-classes
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  [ "$dest" = $t/classes ] || continue
  case "$d" in
    *constraintlayout-2*) # aapt v1 refuses a format given again for a framework attribute
      sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' "$d"/res/values/values.xml;;
  esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$fw" \
  -S src/main/res "${res[@]}" "${assets[@]}" -J $t/generated-sources/r --extra-packages "$extra" -F "$stamp"
