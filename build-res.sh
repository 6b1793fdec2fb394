#!/bin/bash
# Called by Maven (generate-sources) after maven-dependency-plugin copied every AAR
# to target/aars (main) and target/test-aars (test only).
# 1. unzips each AAR and puts its classes.jar (+ libs/*.jar) into target/classes or target/test-classes
# 2. links app res + all AAR res with Debian's aapt into target/resources.ap_
#    and generates R.java for the app (custom package) and for every library package.
set -euo pipefail
APP_PKG=com.torvavel.main4ptv
FW=/usr/share/android-framework-res/framework-res.apk
T=$PWD/target
command -v aapt >/dev/null && [ -f "$FW" ] || {
  echo "need Debian packages: apt-get install -y aapt android-framework-res" >&2; exit 1; }

unpack() {  # unpack <aar> <class output dir>  -> echoes the unpacked dir
  local d=${1%.aar}
  rm -rf "$d" && mkdir -p "$d" "$2"
  (cd "$d" && jar xf "$1")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && jar xf "$j")
  done
  echo "$d"
}

res=(); pkgs=()
for a in "$T"/aars/*.aar; do
  d=$(unpack "$a" "$T/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt (v1) does not know the <id name=".."/> shorthand that newer AARs use
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for a in "$T"/test-aars/*.aar; do unpack "$a" "$T/test-classes" >/dev/null; done

mkdir -p "$T/generated-sources/r"
echo "aapt: app + ${#pkgs[@]} AAR res dirs; R packages: $APP_PKG ${pkgs[*]}"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --custom-package "$APP_PKG" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
