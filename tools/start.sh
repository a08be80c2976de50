#!/usr/bin/env bash
# The start command: builds the app and its tests, then runs cn.elrefen.hnc.AppConsole, which starts the union
# server stand-in on 127.0.0.1:18619 and the app under Robolectric from its launcher, and reads typed lines from
# standard input (see README.md). Maven gets no standard input, so every typed line reaches the app.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test </dev/null
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native \
    -cp "target/test-classes:target/classes:$(cat target/test.classpath)" cn.elrefen.hnc.AppConsole
