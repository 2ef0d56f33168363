#!/usr/bin/env bash
# Run by pom.xml before compiling. Unpacks the androidx libraries copied to target/libs onto Maven's
# class paths, packs the app's resources with aapt together with the libraries' and compiles the
# libraries' R classes, and tells Robolectric where the packed resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar" "$t/gen"
mkdir -p "$t/aar" "$t/gen" "$t/tmp" "$t/classes" "$t/test-classes/com/android/tools"
res=() packages=()

unpack() { # a jar's classes into a class folder; unzip exits 11 when the jar holds none, and
    # warns of each left-out name that the jar lacks (its exit code still tells a real failure)
    unzip -qo "$1" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF' -d "$2" 2>/dev/null \
        || [ $? = 11 ]
}

for scope in main test; do
    out=$t/classes
    [ $scope = test ] && out=$t/test-classes
    for lib in "$t/libs/$scope"/*; do
        case "$lib" in
        *.jar) unpack "$lib" "$out" ;;
        *.aar)
            d=$t/aar/$(basename "$lib" .aar)
            unzip -qo "$lib" -d "$d"
            unpack "$d/classes.jar" "$out"
            if [ $scope = main ] && [ -d "$d/res" ]; then
                # aapt 1 knows neither <id> nor android:lStar (framework-res is API 29)
                find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i \
                    -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"\/>/d' {} +
                res+=(-S "$d/res")
                packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
            fi ;;
        esac
    done
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_" -J "$t/gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's own R stays the one in src/main/java.
find "$t/gen" -name R.java ! -path '*/com/veldevio/gridmaster/*' -print0 | xargs -0 javac -d "$t/classes"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
END
