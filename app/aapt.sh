#!/usr/bin/env bash
# Links src/main/res with the libraries' res/ (unpacked by libs/) against Debian's framework-res.apk:
# R.java for the app and each library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
app="$(cd "$(dirname "$0")" && pwd)"
top="$app/.."
out="${1:-$app/target}"
aars="$top/libs/target/aar"
mkdir -p "$out/generated-sources/r" "$out/classes/com/android/tools"
args=() pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_" \
  | { grep -v "nothing matches overlay file" || true; }
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.priridex.app
PROPS
# androidx.core reads R.styleable.ColorStateListItem_android_lStar (android:lStar, API 31), which the
# API 29 framework-res.apk lacks: put the attribute into each R's ColorStateListItem, as aapt2 would.
for r in $(grep -rl "int\[\] ColorStateListItem = {" "$out/generated-sources/r"); do
  perl -0pi -e '
    if (/int\[\] ColorStateListItem = \{\s*([^}]*?)\s*\};/ && $1 !~ /0x0101054c/) {
      my @ids = sort { hex($a) <=> hex($b) } (split(/\s*,\s*/, $1), "0x0101054c");
      my $list = join(", ", @ids);
      s/(int\[\] ColorStateListItem = \{)\s*[^}]*?\s*\};/$1\n            $list\n        };/;
      my @old = grep { $_ ne "0x0101054c" } @ids;
      my %pos; for my $i (0..$#ids) { $pos{$ids[$i]} = $i; }
      s/public static final int ColorStateListItem_(\w+) = (\d+);/"public static final int ColorStateListItem_$1 = " . $pos{$old[$2]} . ";"/ge;
      s/(public static final int ColorStateListItem_\w+ = \d+;)/$1\n        public static final int ColorStateListItem_android_lStar = $pos{"0x0101054c"};/;
    }' "$r"
done
