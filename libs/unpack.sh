#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar-files into target/aar/<name>/ and merges
# every classes.jar (and libs/*.jar) into target/classes, the jar of this module.
set -euo pipefail
cd "$(dirname "$0")/target"
# up to date: nothing to do (several builds may share this folder)
if [ -f aar/.done ] && [ -z "$(find aar-files -newer aar/.done -name '*.aar')" ]; then exit 0; fi
rm -rf aar && mkdir -p aar classes
for f in aar-files/*.aar; do
  d="aar/$(basename "$f" .aar)"
  mkdir -p "$d" && (cd "$d" && jar xf "../../$f")
done
for j in aar/*/classes.jar aar/*/libs/*.jar; do
  [ -f "$j" ] && (cd classes && jar xf "../$j")
done
rm -rf classes/META-INF/*.SF classes/META-INF/*.RSA classes/META-INF/*.DSA
# Debian's framework-res.apk is API 29: resources for API 30 and later go
find aar/*/res -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
# What Debian's aapt cannot read: android:lStar, <id> tags, a format given again for an android: attribute
for v in aar/*/res/values*/*.xml; do
  sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' \
    -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#' "$v"
done
# an id used in a layout before the line that defines it
sed -i 's/"@id\//"@+id\//g' aar/*/res/layout*/*.xml
touch aar/.done
