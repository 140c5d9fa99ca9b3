#!/usr/bin/env python3
# Makes the plain placeholder images that the backend stand-in server (stubs/stubserver) hands out:
# one small solid-colour PNG per name. Run from this folder: python3 make_images.py
import struct
import zlib

IMAGES = {
    # news pictures
    "news_red.png": (160, 120, (0xE5, 0x73, 0x73)),
    "news_green.png": (160, 120, (0x81, 0xC7, 0x84)),
    "news_blue.png": (160, 120, (0x64, 0xB5, 0xF6)),
    "news_orange.png": (160, 120, (0xFF, 0xB7, 0x4D)),
    "news_purple.png": (160, 120, (0xBA, 0x68, 0xC8)),
    # banners
    "banner_1.png": (320, 160, (0x1E, 0x88, 0xE5)),
    "banner_2.png": (320, 160, (0x43, 0xA0, 0x47)),
    "banner_3.png": (320, 160, (0xF4, 0x51, 0x1E)),
    # video cover
    "video.png": (160, 120, (0x42, 0x42, 0x42)),
    # avatars of the seed users
    "avatar_1.png": (64, 64, (0x5C, 0x6B, 0xC0)),
    "avatar_2.png": (64, 64, (0xEC, 0x40, 0x7A)),
    "avatar_3.png": (64, 64, (0x8D, 0x6E, 0x63)),
    # column icon, policy catalogue picture, expert photo
    "column.png": (48, 48, (0x90, 0xA4, 0xAE)),
    "catalogue.png": (120, 90, (0xA1, 0x88, 0x7F)),
    "expert.png": (64, 64, (0x26, 0xA6, 0x9A)),
}


def chunk(kind, data):
    body = kind + data
    return struct.pack(">I", len(data)) + body + struct.pack(">I", zlib.crc32(body) & 0xFFFFFFFF)


def png(width, height, rgb):
    row = b"\x00" + bytes(rgb) * width
    raw = row * height
    return (b"\x89PNG\r\n\x1a\n"
            + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9))
            + chunk(b"IEND", b""))


if __name__ == "__main__":
    for name, (w, h, rgb) in IMAGES.items():
        with open(name, "wb") as f:
            f.write(png(w, h, rgb))
