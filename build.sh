# Builds the app with its libraries and runs its test on Robolectric.
set -e
mkdir -p build/gen && cd build
tar xzf $(npm pack -s @capacitor/android@6.2.1)
java -jar /usr/share/java/ivy.jar -ivy ../ivy.xml -retrieve 'lib/[artifact]-[revision].[ext]'
for a in lib/*.aar; do unzip -qod ${a%.aar} $a; done
sed -i 's/<id /<item type="id" /' lib/*/res/values*/*.xml
c=package/capacitor/src/main
aapt package -fm -J gen -M ../src/main/AndroidManifest.xml -I lib/android-all-*.jar --auto-add-overlay -S ../src/main/res -S $c/res $(printf ' -S %s' lib/*/res) -A ../src/main/assets -A $c/assets --custom-package com.getcapacitor.android --extra-packages $(grep -ho 'package="[^"]*' lib/*/AndroidManifest.xml | cut -c10- | paste -sd:) -F app.ap_
p=.:../src/test/resources:$(echo lib/*.jar lib/*/classes.jar | tr ' ' :)
javac -d . -cp $p $(find ../src $c gen -name *.java)
java -cp $p org.junit.runner.JUnitCore com.sylavo.app.MainActivityTest
