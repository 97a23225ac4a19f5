#!/bin/bash
# Run by Maven in generate-sources. Puts the AARs' classes on the class path, links the resources
# with Debian's aapt into R.java and target/resources.ap_, and copies the sources that build
# (src/main/java less the files named in tools/excluded.txt) into target/src.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p src/main/assets
rm -rf $T/aar-x $T/res-aars $T/r-gen $T/src
mkdir -p $T/aar-x $T/res-aars $T/r-gen $T/classes $T/src
packages=()
resdirs=()
for aar in $T/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d=$T/aar-x/$name
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # The support library (the oldest screens) repeats androidx's attributes in other formats: its
  # resources are left out, and its R classes are made from the linked ones.
  case "$pkg" in android.support.*|android.arch.*) packages+=("$pkg"); continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" $T/res-aars/$name
    find $T/res-aars/$name -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s/<attr format="[^"]*" \(name="android:[^"]*"\)/<attr \1/g' {} +
    find $T/res-aars/$name -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    resdirs+=(-S $T/res-aars/$name)
    packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
# aapt 10 knows no res/navigation: its graphs are linked as xml resources, each named also as a
# navigation resource (R.navigation.X refers to R.xml.X).
rm -rf $T/res-main && cp -r src/main/res $T/res-main
if [ -d $T/res-main/navigation ]; then
  mkdir -p $T/res-main/xml
  { echo '<resources>'
    for f in $T/res-main/navigation/*.xml; do
      n=$(basename "$f" .xml); mv "$f" $T/res-main/xml/; echo "  <item type=\"navigation\" name=\"$n\">@xml/$n</item>"
    done
    echo '</resources>'; } > $T/res-main/values/navigation_graphs.xml
  rm -r $T/res-main/navigation
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $T/res-main "${resdirs[@]}" \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r-gen -F $T/resources.ap_ \
  ${extra:+--extra-packages $extra}
find $T/r-gen -name '*.java' > $T/r-files.txt
javac -nowarn -d $T/classes @$T/r-files.txt
# The sources that build: src/main/java less the list.
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > $T/all-sources.txt
grep -v '^#' tools/excluded.txt | sed '/^$/d' | sort > $T/excluded-sorted.txt
comm -23 $T/all-sources.txt $T/excluded-sorted.txt | while read -r f; do
  mkdir -p "$T/src/$(dirname "$f")"; cp "src/main/java/$f" "$T/src/$f"
done
