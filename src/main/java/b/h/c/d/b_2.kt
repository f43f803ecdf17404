package b.h.c.d
