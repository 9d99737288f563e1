#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by pom.xml:
#   resources DIR FRAMEWORK  unpack the AARs (classes onto the class path), make R and the resource
#                            package with aapt, Robolectric's test config, the stand-in's TLS keys
#   bindings DIR             drop the generated *_ViewBinding classes that src/main/java holds already
set -euo pipefail
cd "$(dirname "$0")/.."
t=$2
case "$1" in
resources)
    framework=$3
    mkdir -p $t/classes $t/aar-test-classes $t/generated-sources/r $t/test-classes/com/android/tools
    res=(-S src/main/res) packages=()
    for aar in $t/aar/*.aar; do
        dir=${aar%.aar}
        if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
            rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "../$(basename "$aar")")
            # androidx.test:monitor comes with Robolectric: test class path only
            case "$aar" in *androidx.test.monitor*) out=$t/aar-test-classes ;; *) out=$t/classes ;; esac
            [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "$dir/classes.jar")
        fi
        case "$aar" in *androidx.test*) continue ;; esac
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
    extra=$(IFS=:; echo "${packages[*]}")
    aapt package -f -m --auto-add-overlay --no-version-vectors -J $t/generated-sources/r \
        -M src/main/AndroidManifest.xml "${res[@]}" ${extra:+--extra-packages "$extra"} \
        -I "$framework" -F $t/resources.ap_
    # the source holds com.quaverio.shops.Manifest already
    rm -f $t/generated-sources/r/com/quaverio/shops/Manifest.java
    # the manifest too, so that Robolectric registers its receivers (the push receiver)
    printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.quaverio.shops\n' \
        "$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
    # the shop stand-in's certificate, for every host in stubs/hosts; never committed
    if [ -f stubs/hosts ] && { [ ! -f $t/standin/truststore.p12 ] || [ stubs/hosts -nt $t/standin/truststore.p12 ]; }; then
        rm -rf $t/standin && mkdir -p $t/standin
        san=$(awk '!/^#/ && NF>1 {for (i=2; i<=NF; i++) printf "dns:%s,", $i}' stubs/hosts)
        keytool -genkeypair -keystore $t/standin/keystore.p12 -storetype PKCS12 -storepass changeit \
            -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=shop.example \
            -ext "SAN=${san%,}" -noprompt
        keytool -exportcert -keystore $t/standin/keystore.p12 -storepass changeit -alias standin \
            -file $t/standin/standin.crt
        keytool -importcert -keystore $t/standin/truststore.p12 -storetype PKCS12 -storepass changeit \
            -alias standin -file $t/standin/standin.crt -noprompt
    fi
    ;;
bindings)
    gen=$t/generated-sources/butterknife
    [ -d $gen ] || exit 0
    (cd $gen && find . -name '*.java') | while read -r f; do
        if [ -f "src/main/java/$f" ]; then rm "$gen/$f"; fi
    done
    ;;
esac
