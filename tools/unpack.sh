#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, resources for aapt), then runs Debian's
# aapt once over the app's, the stand-ins' and the libraries' resources: the resources package for
# Robolectric and every R class with the same ids. Called by Maven in generate-sources.
set -euo pipefail
framework=$1
T=target
mkdir -p $T/nosrc $T/aar $T/classes $T/test-classes $T/generated-sources/aapt $T/aar-res
tools_cp=$(ls $T/tools/asm-*.jar | tr '\n' ':')

unpack() { # aar-list-file classes-dir
  tr ':' '\n' < "$1" | while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    [ -f "$dir/.done-$(basename "$2")" ] && continue
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      if [ "${name%%-*}" = vlayout ]; then
        java -cp "$tools_cp" tools/Remap.java "$jar" "$2"
      else
        unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
      fi
    done
    touch "$dir/.done-$(basename "$2")"
  done
}
unpack $T/aars.txt $T/classes
grep -v -x -F -f <(tr ':' '\n' < $T/aars.txt) <(tr ':' '\n' < $T/test-aars.txt) | tr '\n' ':' > $T/test-only-aars.txt || true
unpack $T/test-only-aars.txt $T/test-classes

# Library resources, rewritten so that aapt 1 reads what aapt2 built.
res_args=() packages=()
for dir in $T/aar/*/; do
  name=$(basename "$dir")
  tr ':' '\n' < $T/aars.txt | grep "/$name.aar$" > /dev/null || continue
  pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    out=$T/aar-res/$name
    if [ ! -d "$out" ]; then
      mkdir -p "$out"
      for sub in "$dir"/res/*/; do
        folder=$(basename "$sub")
        if [[ $folder =~ -v([0-9]+)($|-) ]] && [ "${BASH_REMATCH[1]}" -ge 30 ]; then continue; fi
        cp -r "$sub" "$out/$folder"
      done
      # <macro> values inlined where they are used, then dropped
      macros=$(find "$out" -name '*.xml' -path '*values*' -exec perl -0ne 'while (/<macro name="([^"]+)">([^<]*)<\/macro>/g) { print "$1\t$2\n" }' {} +)
      find "$out" -name '*.xml' | while read -r f; do
        MACROS="$macros" perl -0pi -e '
          BEGIN { %m = map { split /\t/ } grep { length } split /\n/, $ENV{MACROS} }
          s/\@macro\/([\w.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge;
          s/\s*<macro name="[^"]+">[^<]*<\/macro>//g;
          s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
          s/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;
          s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
          s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
        ' "$f"
        case "$f" in */values*) ;; *) perl -pi -e 's/"\@id\//"\@+id\//g' "$f" ;; esac
      done
    fi
    res_args+=(-S "$out")
    packages+=("$pkg")
  elif [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
    packages+=("$pkg")
  fi
done

# android:lStar (API 31) is missing from the API 29 framework: a tiny second "android" package names it.
ext=$T/framework-ext
if [ ! -f $ext/ext.apk ]; then
  mkdir -p $ext/res/values
  cat > $ext/res/values/attrs.xml <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
  printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > $ext/AndroidManifest.xml
  aapt package -f -x -M $ext/AndroidManifest.xml -S $ext/res -I "$framework" -F $ext/ext.apk > /dev/null 2>&1 || aapt package -f -x -M $ext/AndroidManifest.xml -S $ext/res -I "$framework" -F $ext/ext.apk
fi

# The stand-ins' resources are written for these packages too.
packages+=(com.misavan.sdk com.xuexiang.xui)
extra=$(printf '%s\n' "${packages[@]}" | grep -v -x com.selvanor.youkuang | sort -u | paste -sd:)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/aapt/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -I $ext/ext.apk -J $T/generated-sources/aapt --extra-packages "$extra" \
  --output-text-symbols $T -F $T/resources.ap_ 2>&1 | grep -v -e 'is beyond type entryCount' -e 'entry count inconsistent' || true
[ -f $T/generated-sources/aapt/com/selvanor/youkuang/R.java ] || { echo "aapt failed"; exit 1; }

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.selvanor.youkuang
PROPS
