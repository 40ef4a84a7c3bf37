#!/usr/bin/env bash
# Unpack the AARs that maven-dependency-plugin copied to target/aar/{main,test},
# put their classes on the class path (target/classes, target/test-classes),
# and run aapt: R.java for the app and every library package, plus the resource APK.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$T/aar/x" "$T/generated-sources/r" "$T/assets" "$T/classes" "$T/test-classes"
mkdir -p "$T/aar/x" "$T/generated-sources/r" "$T/assets" "$T/classes" "$T/test-classes"
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"

# jetify: rewrite a pre-AndroidX jar's android.support.* references to androidx.* (Gradle's
# enableJetifier), with jarjar and the class map of jetifier-core; rules only for classes it uses
unzip -p "$T"/tools/jetifier-core-*.jar default.generated.config > "$T/aar/x/jetifier.config"
jetify() {
  local jar=$1 rules=$1.rules t to
  for t in $(unzip -p "$jar" | grep -a -o 'android/support/[A-Za-z0-9_/$]*' | sed 's/\$.*//' | sort -u); do
    to=$(grep -F "\"$t\":" "$T/aar/x/jetifier.config" | head -1 | cut -d'"' -f4 || true)
    # "X*" also catches X$Inner (jarjar cannot match '$'); longest names first
    if [ -n "$to" ]; then echo "${#t} rule ${t//\//.}* ${to//\//.}@1"; fi
  done | sort -rn | cut -d' ' -f2- > "$rules"
  [ -s "$rules" ] || return 0
  java -cp "$T/tools/*" org.pantsbuild.jarjar.Main process "$rules" "$jar" "$jar.new" && mv "$jar.new" "$jar"
  echo "jetified $jar ($(wc -l < "$rules") classes)"
}

res_args=(-S src/main/res)
pkgs=(com.ralvolor.mvp)   # the custom views read their styleables from com.ralvolor.mvp.R
for kind in main test; do
  dest=$T/classes; [ $kind = test ] && dest=$T/test-classes
  for aar in "$T/aar/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    [ $kind = main ] || { unzip -q -o "$d/classes.jar" -d "$dest"; continue; }   # test AARs: classes only
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] || continue
      # androidx/material are AndroidX already (core keeps android.support.v4 AIDL classes on purpose)
      case $pkg in androidx.*|com.google.android.material*) ;; *) jetify "$j" ;; esac
      unzip -q -o "$j" -d "$dest"
    done
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      # resources for API 30+ cannot link against the API-29 framework-res: drop them
      find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
      # aapt v1 fixes: <id name=x/> is aapt2-only; android: attrs may not be given a format;
      # no forward references (@id/x before @+id/x) in layouts
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      res_args+=(-S "$d/res")
    fi
    # a library needs its own R class if it has resources or sees its dependencies' (R.txt)
    if [ -s "$d/R.txt" ] || [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      pkgs+=("$pkg")
    fi
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"
  done
done

asset_args=(); [ -n "$(ls -A "$T/assets")" ] && asset_args=(-A "$T/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"
echo "aapt: R.java for $(find "$T/generated-sources/r" -name R.java | wc -l) packages, $T/resources.ap_"
