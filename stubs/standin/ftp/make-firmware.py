#!/usr/bin/env python3
# Writes the stand-in firmware images the FTP stand-in serves: one per "firmware" entry of
# ../backend/seed.json, named by its fileName, beside this script. Deterministic: run again, same bytes.
# Layout (4096 bytes): "ZDJF", materialNo (10 B ASCII), softVersion (8 B ASCII, 00-padded), total length
# (4 B big-endian), 00-padding to 32 B; then a SHA-256 counter stream of the file name; the last byte makes
# the byte sum mod 256 come to 0xA5 (the upgrade's whole-file checksum, so it never needs a leading zero).
import hashlib, json, os, struct

SIZE = 4096
here = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(here, "..", "backend", "seed.json"), encoding="utf-8") as f:
    firmware = json.load(f)["firmware"]
for fw in firmware:
    name = fw["fileName"]
    head = b"ZDJF" + fw["materialNo"].encode("ascii").ljust(10, b"\0")[:10] \
        + fw["softVersion"].encode("ascii").ljust(8, b"\0")[:8] + struct.pack(">I", SIZE)
    head = head.ljust(32, b"\0")
    body = bytearray()
    n = 0
    while len(head) + len(body) < SIZE - 1:
        body += hashlib.sha256(name.encode("ascii") + struct.pack(">I", n)).digest()
        n += 1
    data = bytearray(head + body[:SIZE - 1 - len(head)])
    data.append((0xA5 - sum(data)) & 0xFF)
    assert len(data) == SIZE and sum(data) & 0xFF == 0xA5
    with open(os.path.join(here, name), "wb") as out:
        out.write(data)
    print(name, len(data), "bytes, checksum %02x" % (sum(data) & 0xFF))
