#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): unpacks each AAR, puts its classes on the class
# path (target/classes), and runs Debian's aapt over src/main/res and every AAR's res to make R for
# the app and each library package, the resource package and Robolectric's test_config.properties.
set -e
aars=target/aars gen=target/generated-sources/r
S= P=com.normevia.album
mkdir -p $gen target/classes target/test-classes/com/android/tools
for a in $aars/*.aar; do
  d=${a%.aar}
  [ -d $d ] || unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] || continue; unzip -qo $j -d target/classes || [ $? = 11 ]; done
  if [ -s $d/R.txt ] && [ -d $d/res ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([a-zA-Z0-9_.]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $gen -F target/resources.ap_ --extra-packages $P
cat > target/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ralvatro.duobao
END
