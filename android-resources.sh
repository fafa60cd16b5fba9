#!/usr/bin/env bash
# Build step that Maven runs before compiling (pom.xml, exec-maven-plugin): unpacks the AARs that
# maven-dependency-plugin copied to target/aar/main and target/aar/test, puts their classes into
# the class outputs, makes R.java for the app and each library with Debian's aapt, and writes the
# resource table and the test_config.properties through which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")"
target=target
framework=/usr/share/android-framework-res/framework-res.apk
resources=()
packages=()
for scope in main test; do
	classes=$target/classes
	[ "$scope" = test ] && classes=$target/test-classes
	mkdir -p "$classes"
	for aar in "$target/aar/$scope"/*.aar; do
		[ -e "$aar" ] || continue
		dir=${aar%.aar}
		rm -rf "$dir"
		unzip -q -o "$aar" -d "$dir"
		if [ -f "$dir/classes.jar" ]; then
			unzip -q -o "$dir/classes.jar" -d "$classes"
		fi
		[ "$scope" = main ] || continue
		packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
		if [ -d "$dir/res" ]; then
			# aapt v1 does not know aapt2's short <id name="..."/>.
			find "$dir/res" -path '*/values*' -name '*.xml' \
				-exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
			resources+=(-S "$dir/res")
		fi
	done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml -I "$framework" \
	-S src/main/res "${resources[@]}" \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" \
	-J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.solleza.strategy
EOF
