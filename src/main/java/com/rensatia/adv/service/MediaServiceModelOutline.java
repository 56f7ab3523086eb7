package com.rensatia.adv.service;
