#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes (Maven puts no AAR on a class
# path), their res/ folders are linked with src/main/res by Debian's aapt into the R classes and the resource package
# that Robolectric loads (src/test/resources/com/android/tools/test_config.properties points at it).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/aapt"
res=()
pkgs=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
  done
  # aapt reads the older spelling: <item type="id"> for <id>, and no format on android: attributes.
  [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  # and it wants @+id where a layout names an id before declaring it.
  [ -d "$d/res" ] && find "$d/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# SmartRefreshLayout is built against the support library: point its classes at androidx, as an Android build's jetifier would.
find "$T/classes/com/scwang" -name '*.class' -exec python3 build/jetify.py {} +
extra=$(printf '%s:' "${pkgs[@]}")app.ui.list.item.action.provider
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/aapt/resources.ap_"
# androidx/fragment/R$drawable.java is the project's own: the generated androidx.fragment.R leaves drawable to it.
perl -0pi -e 's/    public static final class drawable \{.*?\n    \}\n//s' "$T/generated-sources/r/androidx/fragment/R.java"
# The R classes are compiled here, once, rather than read as sources by every compile.
find "$T/generated-sources/r" -name R.java > "$T/aapt/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 8 -Xlint:-options -d "$T/classes" @"$T/aapt/r-sources.txt"
