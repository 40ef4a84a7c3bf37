#!/usr/bin/env bash
# Starts the app as its host does (README "Start the app"): builds, then runs the launcher
# src/test/java/jobs/StartApp.java, which starts the stand-ins, the Application and SplashActivity.
set -euo pipefail
cd "$(dirname "$0")"
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE   # Robolectric's native graphics ship for x86_64 only
exec mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dgraphics.mode=$mode "$@"
