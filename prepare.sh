#!/bin/sh
# Run by Maven (generate-sources, in the project dir) once target/aars.txt lists the resolved AARs.
# Needs: apt-get install -y aapt android-framework-res   (and unzip, which this image has)
# 1) Unzip each AAR to target/aar/<name>/, and its classes.jar (+ libs/*.jar) into target/classes,
#    where javac and surefire both see them.
# 2) One aapt (v1) run over the app's res and every AAR's res (app first, so it wins): target/res.apk
#    plus R.java for the app and each library package (--extra-packages), with the same ids as the
#    resource table Robolectric reads (see src/test/resources/com/android/tools/test_config.properties).
# 3) A self-signed TLS key pair for the stand-in server (stubs/); the same file is the client's trust store.
set -e
S= P=
mkdir -p target/aar target/classes
for a in $(tr ':' ' ' < target/aars.txt); do
  d=target/aar/$(basename "$a" .aar)
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes; done
  [ -d "$d/res" ] && S="$S -S $d/res"
  [ -s "$d/R.txt" ] && P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n1 | cut -d'"' -f2)"
done
rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r
aapt package -f -m --non-constant-id --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r --extra-packages "garlerix.pay$P" -F target/res.apk

rm -f target/tls.p12
keytool -genkeypair -keystore target/tls.p12 -storetype PKCS12 -storepass changeit -alias server \
  -keyalg RSA -keysize 2048 -validity 2 -dname CN=s.testsuite.example -ext san=dns:s.testsuite.example,dns:s.bidding.example 2>/dev/null
