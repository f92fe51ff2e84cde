#!/bin/sh
# Packs src/main/res into target/resources.ap_ with the ids that R.java gives.
set -e
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf target/res target/r; mkdir -p target/res target/r
cp -r src/main/res/. target/res/
aapt package -f -M src/main/AndroidManifest.xml -S target/res -I $fw -J target/r -m
awk '{ gsub(/[=;{]/, " ") }
/static final class/ { t = $5; next }
$4 != "int" || t == "styleable" { next }
FNR == NR { have[t " " $5] = 1; next }
(t " " $5) in have && t == "id" { printf "<item type=\"id\" name=\"%s\"/>\n", $5 }
(t " " $5) in have { printf "<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, $5, $6 }' \
  target/r/com/jalmeno/medcare/R.java src/main/java/com/jalmeno/medcare/R.java > target/public.txt
{ echo '<resources>'; cat target/public.txt; echo '</resources>'; } > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res -I $fw -A src/main/assets -F target/resources.ap_
