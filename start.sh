#!/usr/bin/env bash
# Starts the app under Robolectric and carries out the actions in the given file (see README.md).
# usage: [DEVICE_SCREEN=<qualifiers>] ./start.sh actions.txt [payload-json]
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
actions="$(cd "$(dirname "$1")" && pwd)/$(basename "$1")"
cd "$here"
exec mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
  -Dactions="$actions" -Dstart.dir="$PWD" -Dpayload="${2:-}" -Ddevice.screen="${DEVICE_SCREEN:-}"
