#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs' classes onto the class paths and makes R and the
# resource APK with Debian's aapt (packages aapt, android-framework-res, unzip).
set -euo pipefail
target=${1:-target}
base=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/android
rm -rf "$work"; mkdir -p "$work/res" "$work/lstar/res/values" "$target/classes" "$target/test-classes" \
  "$target/generated-sources/r"

unpack() { # aar, classes dir
  local aar=$1 out=$2 dir=$work/aar/$(basename "$1" .aar)
  mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ] # 11: nothing to exclude
    unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || true # Kotlin's top-level functions
  done
  return 0
}

packages=()
for aar in "$target"/aars/main/*.aar; do
  unpack "$aar" "$target/classes"
  dir=$work/aar/$(basename "$aar" .aar)
  if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    cp -r "$dir/res" "$work/res/$(basename "$aar" .aar)"
  fi
done
for aar in "$target"/aars/test/*.aar; do
  [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

# aapt v1 reads no aapt2-era syntax: rewrite the library resources' copies.
rm -rf "$work"/res/*/*-v3[1-9]* "$work"/res/*/*-v[4-9][0-9]*
find "$work/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<id name=("[^"]*")\s*/>}{<item type="id" name=$1/>}g;
  s{<dimen name=("[^"]*")>([^<]*%)</dimen>}{<item type="dimen" name=$1>$2</item>}g;
  s{(<declare-styleable\b.*?</declare-styleable>)}{ my $s=$1; $s =~ s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
    $s =~ s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g; $s }gse;'
# material's <macro>: inline each value where it is used
macros=$(cat "$work"/res/*/values/*.xml | perl -0ne 'while(/<macro name="([^"]+)">([^<]*)<\/macro>/g){print "$1\t$2\n"}')
if [ -n "$macros" ]; then
  find "$work/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    BEGIN { %m = map { split /\t/ } split /\n/, q{'"$macros"'}; }
    s{<macro name="[^"]*">[^<]*</macro>}{}g;
    s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge;'
fi
find "$work/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'

# android:lStar is newer than the framework-res that aapt links against: declare it in a second "android" package.
cat > "$work/lstar/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$work/lstar/res/values/public.xml" <<'XML'
<resources><public type="attr" name="lStar" id="0x01010647"/><attr name="lStar" format="float"/></resources>
XML
aapt package -f -x -M "$work/lstar/AndroidManifest.xml" -S "$work/lstar/res" -I "$framework" -F "$work/lstar.apk"

extra=$(IFS=:; echo "${packages[*]}")
resdirs=(-S "$base/src/main/res")
for d in "$work"/res/*; do resdirs+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M "$base/src/main/AndroidManifest.xml" \
  "${resdirs[@]}" -I "$framework" -I "$work/lstar.apk" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  2> "$work/aapt.log" || { grep -v 'ResourceType W' "$work/aapt.log" >&2; exit 1; }
