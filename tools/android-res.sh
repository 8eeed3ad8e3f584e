#!/usr/bin/env bash
# Unpacks AAR dependencies for a plain-Maven Android build and runs Debian's aapt (v1).
#   $1 = module basedir, $2 = app package
# Reads (written by maven-dependency-plugin:build-classpath):
#   target/aar-main.txt  AAR files of compile+runtime scope, ':'-separated, Maven resolution order
#   target/aar-test.txt  AAR files of test scope (superset); test-only ones = test - main
# Writes:
#   target/classes/**                classes.jar (+ libs/*.jar) of every main AAR
#   target/test-classes/**           classes.jar (+ libs/*.jar) of every test-only AAR
#   target/generated-sources/aapt-r  R.java for the app package and every AAR package with resources
#   target/aapt/resources.ap_        compiled resources (resources.arsc + res/ + AndroidManifest.xml)
#   target/test-classes/com/android/tools/test_config.properties   for Robolectric
set -euo pipefail
BASE=$(cd "$1" && pwd); PKG=$2
T=$BASE/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

EX=$T/aar; GEN=$T/generated-sources/aapt-r; OUT=$T/aapt
rm -rf "$EX" "$GEN" "$OUT"; mkdir -p "$EX" "$GEN" "$OUT" "$T/classes" "$T/test-classes/com/android/tools"

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
main_aars=$(split "$T/aar-main.txt")
test_only=$(comm -13 <(split "$T/aar-main.txt" | sort) <(split "$T/aar-test.txt" | sort))

n=0
unpack() { # $1 = aar file, $2 = classes output dir; sets $d to the extraction dir
  local aar=$1 dest=$2
  n=$((n+1)); d=$EX/$(printf '%03d' $n)-$(basename "$aar" .aar)   # numbered: androidx.test:core-X vs androidx.core:core-X
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest"
  if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done; fi
  rm -rf "$dest/module-info.class" "$dest/META-INF/versions" "$dest/META-INF/MANIFEST.MF"
}

res_args=(-S "$BASE/src/main/res")   # first -S wins; app res first, then AARs in Maven order
pkgs=()
for aar in $main_aars; do
  unpack "$aar" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only syntax that aapt v1 rejects:
    #  <id name="x"/> shorthand -> <item type="id" name="x"/>
    #  format="..." on a redeclared android: attr inside declare-styleable -> dropped
    #  an attr used in a styleable but declared nowhere (roundedimageview's riv_corner_radius) -> given its format
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="riv_corner_radius"/>#<attr format="dimension" name="riv_corner_radius"/>#' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    # attributes newer than the API-29 framework-res we link against (android:lStar is API 31):
    # a styleable entry becomes a local attr "android_lStar", so R.styleable.X_android_lStar still exists
    if [ "${STRIP_NEW_ATTRS:-1}" = 1 ]; then
      { grep -rlE 'android:lStar' "$d/res" || true; } | xargs -r sed -i -E \
        -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
        -e '/<item name="android:lStar"/d' -e 's/ android:lStar="[^"]*"//g'
    fi
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
  fi
done
for aar in $test_only; do unpack "$aar" "$T/test-classes"; done
# WeChat's OpenSDK ships Java 7 class files without stack maps (Android does not need them; the JVM
# refuses them with VerifyError): mark them Java 6, for which the JVM infers the frames itself
if [ -d "$T/classes/com/tencent/mm/opensdk" ]; then
  find "$T/classes/com/tencent/mm/opensdk" -name '*.class' -print0 |
    xargs -0 -r perl -0777 -pi -e 'substr($_, 6, 2) = "\x00\x32" if substr($_, 6, 2) eq "\x00\x33"'
fi

# No manifest checked in? aapt v1 needs one (-M), so write a minimal one (package + optional theme)
MANIFEST=$BASE/src/main/AndroidManifest.xml
if [ ! -f "$MANIFEST" ]; then
  MANIFEST=$OUT/AndroidManifest.xml
  cat > "$MANIFEST" <<XML
<?xml version="1.0" encoding="utf-8"?>
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="$PKG">
    <uses-sdk android:minSdkVersion="21" android:targetSdkVersion="35" />
    <application ${APP_THEME:+android:theme=\"$APP_THEME\"} />
</manifest>
XML
fi

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
"$AAPT" package -f --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${res_args[@]}" "${assets[@]}" \
  -m -J "$GEN" ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R for $PKG + ${#pkgs[@]} library packages"
