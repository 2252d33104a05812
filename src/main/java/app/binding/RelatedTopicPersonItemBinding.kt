package app.binding

/** FmListItemAiHolder's name for the binding of fm_list_item_person, which FmAiListItem hands it. */
typealias RelatedTopicPersonItemBinding = FmListItemPersonBinding
