#!/usr/bin/env bash
# Fetches the AARs below into target/aar (their POMs name AAR dependencies as jars, so Maven
# can't take them as dependencies); their classes go to target/classes, their resources are
# linked with the SDK's own by Debian's aapt, which writes R and target/resources.ap_.
set -euo pipefail
aars="com.google.android.material:material:1.4.0 androidx.appcompat:appcompat:1.3.1
androidx.appcompat:appcompat-resources:1.3.1 androidx.fragment:fragment:1.3.6
androidx.fragment:fragment-ktx:1.3.6 androidx.activity:activity:1.2.4 androidx.core:core:1.5.0
androidx.core:core-ktx:1.5.0 androidx.lifecycle:lifecycle-runtime:2.3.1
androidx.lifecycle:lifecycle-viewmodel:2.3.1 androidx.lifecycle:lifecycle-viewmodel-ktx:2.3.1
androidx.lifecycle:lifecycle-livedata-core:2.3.1 androidx.savedstate:savedstate:1.1.0
androidx.arch.core:core-runtime:2.1.0 androidx.drawerlayout:drawerlayout:1.0.0
androidx.customview:customview:1.0.0 androidx.interpolator:interpolator:1.0.0
androidx.loader:loader:1.0.0 androidx.cardview:cardview:1.0.0
androidx.vectordrawable:vectordrawable:1.1.0 androidx.vectordrawable:vectordrawable-animated:1.1.0
androidx.coordinatorlayout:coordinatorlayout:1.1.0 androidx.constraintlayout:constraintlayout:2.0.1
androidx.transition:transition:1.2.0 androidx.recyclerview:recyclerview:1.2.1
com.airbnb.android:epoxy:4.6.4 io.reactivex.rxjava3:rxandroid:3.0.2 androidx.test:monitor:1.8.0
androidx.databinding:viewbinding:8.7.2"
mkdir -p target/aar
if [ "$(ls target/aar/*.aar 2>/dev/null | wc -l)" -lt "$(echo $aars | wc -w)" ]; then
  items=$(for a in $aars; do IFS=: read -r g n v <<< "$a"
    echo "<artifactItem><groupId>$g</groupId><artifactId>$n</artifactId><version>$v</version><type>aar</type></artifactItem>"; done)
  cat > target/aar/pom.xml <<POM
<project><modelVersion>4.0.0</modelVersion><groupId>aar</groupId><artifactId>aar</artifactId><version>1</version>
<build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.6.1</version>
<configuration><outputDirectory>.</outputDirectory><artifactItems>$items</artifactItems></configuration>
</plugin></plugins></build></project>
POM
  (cd target/aar && mvn -B -q dependency:copy)
fi
rm -rf target/aar-res
mkdir -p target/classes target/generated-sources/r target/aar-res
res_args=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="target/aar-res/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Three things in the AARs' resources that aapt v1 rejects.
    find "$dir/res" -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
      -e 's|"@id/|"@+id/|g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F target/resources.ap_
