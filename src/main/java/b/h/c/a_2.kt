package b.h.c
