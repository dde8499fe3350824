#!/usr/bin/env python3
# png.py NAME RRGGBB [SIZE]: writes src/main/res/drawable/NAME.png, one solid square (placeholder art).
import struct, sys, zlib
name, rgb = sys.argv[1], bytes.fromhex(sys.argv[2])
size = int(sys.argv[3]) if len(sys.argv) > 3 else 24
raw = b''.join(b'\x00' + rgb * size for _ in range(size))
def chunk(t, d):
    return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
with open('src/main/res/drawable/%s.png' % name, 'wb') as f:
    f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))
