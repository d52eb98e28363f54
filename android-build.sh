#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, makes R with Debian's aapt,
# writes Robolectric's test_config.properties and the local server's trust store.
set -euo pipefail
cd "$(dirname "$0")"
base=$(pwd)
t=$base/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res_args=(-S src/main/res)
asset_args=()
if [ -d src/main/assets ]; then asset_args+=(-A src/main/assets); fi
packages=()

unpack() { # $1 = main|test, $2 = classes dir
  for aar in "$t/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$t/aar/$1-x/$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    if [ "$1" = main ]; then
      if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
      if [ -d "$dir/assets" ]; then asset_args+=(-A "$dir/assets"); fi
      pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      # the committed me.dm7.barcodescanner.zxing.R is used as it is
      if [ "$pkg" != me.dm7.barcodescanner.zxing ]; then packages+=("$pkg"); fi
    fi
  done
}
unpack main "$t/classes"
unpack test "$t/test-classes"

rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.apk"
# The generated dm7 core R replaces the committed one, which the compiler excludes by its path.
mkdir -p "$t/generated-sources/r/dm7core"
mv "$t/generated-sources/r/me/dm7/barcodescanner/core/R.java" "$t/generated-sources/r/dm7core/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.teldarex.masyarakat
EOF

# The local server's key and the trust store of tests and runs (made once, again when the hosts
# file changes): a self-signed certificate for every host name in stubs/server/hosts, kept both as
# the key entry and as a trusted entry.
if [ ! -e "$t/server.jks" ] || [ stubs/server/hosts -nt "$t/server.jks" ]; then
  rm -f "$t/server.jks" "$t/server.crt"
  san=$(awk '$1 == "127.0.0.1" {printf "dns:%s,", $2}' stubs/server/hosts)ip:127.0.0.1
  kt=(-keystore "$t/server.jks" -storepass changeit -storetype JKS)
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=server.example \
    -ext "SAN=$san" -keypass changeit "${kt[@]}" 2>/dev/null
  keytool -exportcert -rfc -alias server -file "$t/server.crt" "${kt[@]}" 2>/dev/null
  keytool -importcert -noprompt -alias trusted -file "$t/server.crt" "${kt[@]}" 2>/dev/null
fi
