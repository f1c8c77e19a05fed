#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar (their classes onto target/classes) and has
# Debian's aapt make every R class, the app's and the libraries', from their res/ and src/main/res.
set -e
cd target
mkdir -p classes generated-sources/r
res=""; pkgs=""
for a in $(find aar -name '*.aar'); do
  d=${a%.aar}
  rm -rf "$d" && mkdir -p "$d"
  (cd "$d" && jar xf "$OLDPWD/$a")
  (cd classes && jar xf "../$d/classes.jar")
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then pkgs="$pkgs $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"; fi
done
aapt package -f -m --auto-add-overlay -J generated-sources/r -S ../src/main/res $res \
  -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -F resources.ap_ --extra-packages "$(echo $pkgs | tr ' ' '\n' | sort -u | paste -sd:)"
