#!/usr/bin/env bash
# Packages src/main/res (with PullToRefresh's res) into target/resources.ap_ and writes the R for
# com.handmark.pulltorefresh.library. Every resource that the res folders define and that the committed
# R.java files name gets the id they give it: a first aapt pass lists what is defined, a values file of
# <public> entries is made from that list and the committed ids, and the second pass packages with it.
set -euo pipefail
target=$1
fw=/usr/share/android-framework-res/framework-res.apk
rjava="src/main/java/com/ixdarix/unique/R.java src/main/java/com/pelmetor/libweplayer/R.java"
aapt_run() { # $1 = -J folder, rest = extra -S folders first
  local out=$1; shift; mkdir -p "$out"
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "$@" -S src/main/res -S "$target/ptr/res" \
    -I "$fw" --custom-package com.handmark.pulltorefresh.library -J "$out" -F "$target/resources.ap_"
}
rm -rf "$target/pin"; mkdir -p "$target/pin/res/values"
aapt_run "$target/pin/r0"
# (ids made only by @+id in a layout are declared as values too, or aapt refuses their <public>)
# committed ids: type name value (attrs are decimal)
awk '/static final class/ {t=$5} /static final int [A-Za-z_0-9]+ *=/ && t!="styleable" {
       s=$0; sub(/.*int /,"",s); sub(/;.*/,"",s); split(s,a,"="); gsub(/ /,"",a[1]); gsub(/ /,"",a[2]);
       v=a[2]; if (v !~ /^0x/) v=sprintf("0x%08x", v); print t, a[1], v }' $rjava | sort -u > "$target/pin/committed"
awk '/static final class/ {t=$5} /static final int [A-Za-z_0-9]+ *=/ && t!="styleable" {
       s=$0; sub(/.*int /,"",s); sub(/=.*/,"",s); print t, s }' "$target/pin/r0/com/handmark/pulltorefresh/library/R.java" \
  | sort -u > "$target/pin/defined"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  awk 'NR==FNR {d[$1" "$2]=1; next} d[$1" "$2] {printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", $1, $2, $3;
    if ($1 == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", $2}' \
    "$target/pin/defined" "$target/pin/committed"
  echo '</resources>'; } > "$target/pin/res/values/public.xml"
mkdir -p "$target/generated-sources/r"
aapt_run "$target/generated-sources/r" -S "$target/pin/res"
# check: every pinned name now carries the committed id
awk '/static final class/ {t=$5} /static final int [A-Za-z_0-9]+ *=/ && t!="styleable" {
       s=$0; sub(/.*int /,"",s); sub(/;.*/,"",s); split(s,a,"="); v=a[2]; if (v !~ /^0x/) v=sprintf("0x%08x", v); print t, a[1], v }' \
  "$target/generated-sources/r/com/handmark/pulltorefresh/library/R.java" | sort -u > "$target/pin/made"
bad=$(awk 'NR==FNR {c[$1" "$2]=$3; next} ($1" "$2) in c && c[$1" "$2]!=$3 {print}' "$target/pin/committed" "$target/pin/made")
if [ -n "$bad" ]; then echo "resource ids differ from the committed R.java:"; echo "$bad"; exit 1; fi
