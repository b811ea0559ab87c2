#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources) in target/: Maven puts no AAR on a class path, so
# this unpacks the copied AARs' classes (main ones into classes/, test ones into test-aar-classes/)
# and makes R and the resource package app.ap_ with Debian's aapt against framework-res.apk ($1).
set -e
unpack() { # $1: folder of AARs, $2: where their classes go
    mkdir -p "$2"
    for a in $(find "$1" -name '*.aar'); do
        d=x/$(basename "$a" .aar)
        mkdir -p "$d"; (cd "$d" && jar xf "../../$a")
        if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
        P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
        (cd "$2" && jar xf "../$d/classes.jar")
    done
}
S=; P=; unpack test-aar test-aar-classes
S=; P=; unpack aar classes
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
    -A ../src/main/assets -I "$1" --extra-packages "${P#:}" -J generated-sources/r -F app.ap_
