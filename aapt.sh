#!/bin/bash
# Puts the classes of the AARs in target/aar into target/classes and links their resources with
# the app's into target/resources.ap_ and the R sources.
set -e
cd target
rm -rf aars r && mkdir -p aars r classes
res=() packages=()
for aar in aar/*.aar; do
	dir=aars/$(basename "$aar" .aar)
	unzip -qo "$aar" -d "$dir"
	[ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
	[ -d "$dir/res" ] && res+=(-S "$dir/res")
	packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1))
done
IFS=:
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages[*]}" \
	-J r -F resources.ap_
