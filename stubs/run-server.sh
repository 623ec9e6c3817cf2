#!/usr/bin/env bash
# Starts the stand-in server in the given folder (default: the current one) with the built plug-in
# copied into its plugins/. Console lines are read from standard input; `stop` ends the server.
# Like the real host it needs Java 21 or newer (the plug-in compiles scripts for Java 21): it takes
# $JAVA_HOME if that is new enough, else the first such JDK under /usr/lib/jvm.
set -euo pipefail
stubs="$(cd "$(dirname "$0")" && pwd)"
jar="$stubs/../target/blueprint-1.0.0.jar"
[[ -f $jar ]] || { echo "Build first: $jar is missing (see README.md)" >&2; exit 1; }
java=java
for jdk in "${JAVA_HOME:-}" /usr/lib/jvm/*; do
  [[ -x $jdk/bin/java ]] || continue
  version=$("$jdk/bin/java" -XshowSettings:properties -version 2>&1 | sed -n 's/^ *java.specification.version = //p')
  if [[ ${version:-0} -ge 21 ]]; then java="$jdk/bin/java"; break; fi
done
mkdir -p "${1:-.}/plugins"
cd "${1:-.}"
cp "$jar" plugins/
exec "$java" -cp "$stubs/target/blueprint-stubs-1.0.0.jar:$stubs/target/lib/*" standin.StandInServer
