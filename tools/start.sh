#!/usr/bin/env bash
# Starts the program: the backend stand-in (stubs/backend) on 127.0.0.1 as a process of its own, then the app under
# Robolectric from the manifest's launcher activity, pointed at it (src/test/java/com/rallalor/app/AppLauncher.java).
# Arguments go to mvn (e.g. -o). BUILD_DIR (default target) holds the build and the screenshot, screenshots/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
build=$(realpath -m "${BUILD_DIR:-target}")
mvn -q test-compile -Dbuild.dir="$build" "$@"
mvn -q dependency:build-classpath -DincludeArtifactIds=gson -Dmdep.outputFile="$build/standin.classpath" "$@"
log="$build/standin.log"
rm -f "$log"
java -cp "$build/test-classes:$(cat "$build/standin.classpath")" standin.backend.BackendStandIn >"$log" 2>&1 &
standin=$!
trap 'kill $standin 2>/dev/null && wait $standin || true' EXIT
for _ in $(seq 100); do
    grep -qs "listening at" "$log" && break
    sleep 0.1
done
url=$(sed -n 's/.*listening at //p' "$log")
[ -n "$url" ] || { cat "$log"; exit 1; }
echo "$(head -1 "$log") (its output: $log)"
# surefire:test alone: the build above is not run a second time
mvn -q surefire:test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dbackend.url="$url" -Dbuild.dir="$build" "$@"
