#!/bin/sh -e
# Turns the AARs that Ivy put in target/lib into class files and an aapt resource package.
cd target; mkdir -p gen
for f in lib/*.aar; do d=aar/$(basename $f .aar); mkdir -p $d; unzip -qo $f -d $d; done
for f in lib/*.jar aar/*/classes.jar; do unzip -qqo $f -d classes; done
# aapt v1 knows neither <id name=..> nor attributes newer than API 29.
sed -i -e 's/<id name=\("[^"]*"\) *\/>/<item name=\1 type="id"\/>/' -e '/android:lStar/d' aar/*/res/values*/*.xml
rm -rf aar/*/res/*-v3[0-9]*
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res \
  $(for d in aar/*/res; do echo -S $d; done) -J gen -F res.ap_ \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | paste -sd:)
javac -nowarn -d classes $(find gen -name R.java)
