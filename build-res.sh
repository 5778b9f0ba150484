#!/usr/bin/env bash
# Makes R.java and the resource package with Debian's aapt, and unpacks the AARs' classes.
# Run by Maven (exec-maven-plugin, phase generate-sources) after the AARs are copied to target/aars.
set -euo pipefail
cd "$(dirname "$0")"
base=$(pwd)
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar-res
fw=/usr/share/android-framework-res/framework-res.apk
res_args=()
pkgs=(in.srain.cube com.bradazo com.example.showvideodb)
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-res/$name
  sum=$(md5sum "$aar" | cut -d' ' -f1)
  if [ "$(cat "$dir/.md5" 2>/dev/null)" != "$sum" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; echo "$sum" > "$dir/.md5"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d $t/classes -x 'META-INF/*' >/dev/null 2>&1 || true
    # aapt v1 refuses <id name="x"/> (<item type="id" name="x"/> is the same resource) and a
    # format on a framework attr that a styleable only names, nor android:lStar, which Debian's
    # framework-res (older than API 31) lacks
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' \
      -e '/<attr name="android:lStar"\/>/d' {} + 2>/dev/null || true
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$fw" -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$base/$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.telletro.onevideo.activity
EOF
