package com.syvitra.model;

/**
 * Row type of KnowledgeAdapter. It carries no fields.
 */
public class KnowledgeItem {
}
